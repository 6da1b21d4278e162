/*
 * Static setters that each store one dependency straight into a field of AkaskhooneListFragment,
 * overwriting any earlier value without checks; those fields therefore cannot be private.
 */
package com.talnenix.latestnews.akaskhoone;

import com.bumptech.glide.RequestManager;

import app.download.UserSession;
import app.network2.NewsApi;
import app.network2.StatApi;
import app.network2.UserApi;

public final class AkaskhooneListFragmentFieldInjector {

    /**
     * Any value, null included, is assigned as given.
     */
    public static void injectUserApi(AkaskhooneListFragment fragment, UserApi value) {
        fragment.userApi = value;
    }

    public static void injectNewsApi(AkaskhooneListFragment fragment, NewsApi value) {
        fragment.newsApi = value;
    }

    public static void injectStatApi(AkaskhooneListFragment fragment, StatApi value) {
        fragment.statApi = value;
    }

    public static void injectRequestManager(AkaskhooneListFragment fragment, RequestManager value) {
        fragment.requestManager = value;
    }

    public static void injectUserSession(AkaskhooneListFragment fragment, UserSession value) {
        fragment.userSession = value;
    }
}
