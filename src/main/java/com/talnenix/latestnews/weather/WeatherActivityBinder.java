/*
 * Sets WeatherActivity's package-private glideManager from outside the class; showCurrentWeather
 * loads its images through that manager.
 */
package com.talnenix.latestnews.weather;

import com.bumptech.glide.RequestManager;

public final class WeatherActivityBinder {
    public static void setGlideManager(WeatherActivity target, RequestManager requestManager) {
        target.glideManager = requestManager;
    }

}
