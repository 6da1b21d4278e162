package com.talnenix.latestnews.listFragments;

import app.download.UserSession;
import app.network2.UserApi;

/**
 * Assigns package-visible fields of a forecast tab from outside. There are no checks, so null is
 * stored as given.
 */
public final class ForecastTabFieldAccessor {

    public static void setForecastSource(ForcastFragmentTab tab, UserApi forecastService) {
        tab.forecastService = forecastService;
    }

    public static void setForecastModel(ForcastFragmentTab tab,
                                        UserSession userViewModel) {
        tab.userViewModel = userViewModel;
    }
}
