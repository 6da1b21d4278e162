/*
 * Context-available callback that WeatherBaseActivity registers in its constructor; it calls
 * injectWeather, whose flag stops a second injection.
 */
package com.talnenix.latestnews.weather;

import android.content.Context;

final class WeatherContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    final WeatherBaseActivity owner;

    @Override
    public final void onContextAvailable(final Context context) {
        this.owner.injectWeather();
    }

    WeatherContextListener(final WeatherBaseActivity owner) {
        this.owner = owner;
    }
}
