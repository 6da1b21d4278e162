/*
 * Static setters that each write one collaborator straight into a field of a
 * GeneralNewsListFragment: the user, news and stat APIs, bookmark sync, the Glide request manager
 * or the user session. Each call overwrites its field with the given value, null included. No
 * setter reads another's field, so they can run in any order.
 */
package com.talnenix.latestnews.listFragments;

import com.bumptech.glide.RequestManager;

import app.download.UserSession;
import app.network2.NewsApi;
import app.network2.StatApi;
import app.network2.UserApi;
import news.BookmarkSync;

public final class FragmentFieldSetters {
    public static void setUserApi(GeneralNewsListFragment generalNewsListFragment, UserApi userApi) {
        generalNewsListFragment.userApi = userApi;
    }

    public static void setNewsApi(GeneralNewsListFragment generalNewsListFragment, NewsApi newsApi) {
        generalNewsListFragment.newsApi = newsApi;
    }

    public static void setStatApi(GeneralNewsListFragment generalNewsListFragment, StatApi statApi) {
        generalNewsListFragment.statApi = statApi;
    }

    public static void setBookmarkSync(GeneralNewsListFragment generalNewsListFragment, BookmarkSync bookmarkSync) {
        generalNewsListFragment.bookmarkSync = bookmarkSync;
    }

    /**
     * Takes a RequestManager, so a GlideRequestManager from this package fits as well as Glide's
     * own type.
     */
    public static void setGlideManager(GeneralNewsListFragment generalNewsListFragment, RequestManager requestManager) {
        generalNewsListFragment.glideManager = requestManager;
    }

    public static void setUserSession(GeneralNewsListFragment generalNewsListFragment, UserSession userSession) {
        generalNewsListFragment.userSession = userSession;
    }
}
