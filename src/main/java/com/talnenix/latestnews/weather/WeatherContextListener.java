package com.talnenix.latestnews.weather;

import android.content.Context;

final class WeatherContextListener implements d.b_2 {

    final WeatherBaseActivity owner;

    @Override
    public final void a(final Context context) {
        this.owner.injectWeather();
    }

    WeatherContextListener(final WeatherBaseActivity owner) {
        this.owner = owner;
    }
}
