/*
 * Static setters that store a UserSession and a UserApi in the matching fields of a
 * TableFragmentMain, one field per method.
 */
package com.talnenix.latestnews.sport.fragments;

import app.download.UserSession;
import app.network2.UserApi;

public final class TableMainFragmentInjector {

    public static void injectUserSession(TableFragmentMain instance, UserSession userSession) {
        instance.userSession = userSession;
    }

    public static void injectUserApi(TableFragmentMain instance, UserApi api) {
        instance.userApi = api;
    }
}
