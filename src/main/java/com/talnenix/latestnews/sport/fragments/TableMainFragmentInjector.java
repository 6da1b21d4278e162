package com.talnenix.latestnews.sport.fragments;

import app.download.UserSession;
import app.network2.UserApi;

/**
 * Assigns TableFragmentMain's userSession and userApi fields from outside the class.
 */
public final class TableMainFragmentInjector {

    public static void setMainTabItems(TableFragmentMain instance, UserSession items) {
        instance.userSession = items;
    }

    public static void setMainTabAdapter(TableFragmentMain instance, UserApi api) {
        instance.userApi = api;
    }
}
