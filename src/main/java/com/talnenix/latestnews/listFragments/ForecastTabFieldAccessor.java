/*
 * Static setters that write a UserApi or a UserSession straight into the package-visible fields of
 * a ForcastFragmentTab, so code outside that class can supply its dependencies.
 */
package com.talnenix.latestnews.listFragments;

import app.download.UserSession;
import app.network2.UserApi;

public final class ForecastTabFieldAccessor {

    public static void setUserApi(ForcastFragmentTab tab, UserApi userApi) {
        tab.userApi = userApi;
    }

    public static void setUserSession(ForcastFragmentTab tab,
                                      UserSession userSession) {
        tab.userSession = userSession;
    }
}
