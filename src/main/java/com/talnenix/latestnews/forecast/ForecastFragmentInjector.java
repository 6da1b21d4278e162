/*
 * Sets the injected UserSession onto a ForecastFragment's field, given the fragment and the
 * session.
 */
package com.talnenix.latestnews.forecast;

import app.download.UserSession;

public final class ForecastFragmentInjector {
    public static void injectUserSession(ForecastFragment forecastFragment, UserSession userSession) {
        forecastFragment.userSession = userSession;
    }
}
