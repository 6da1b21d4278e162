/*
 * Static setters that store a UserSession and a UserApi in the matching fields of a LiveFragment,
 * one field per method.
 */
package com.talnenix.latestnews.sport.fragments;

import app.download.UserSession;
import app.network2.UserApi;

public final class LiveFragmentInjector {

    public static void injectUserSession(LiveFragment instance, UserSession userSession) {
        instance.userSession = userSession;
    }

    public static void injectUserApi(LiveFragment instance, UserApi api) {
        instance.userApi = api;
    }
}
