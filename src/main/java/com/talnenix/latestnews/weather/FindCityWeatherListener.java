/*
 * Handles a successful weather response on the city search screen. The JSON is parsed into
 * CurrentWeather, its id and name are saved as "citycode" and "cityname", onCitySaved runs, and a
 * default Notifier is shown. An exception skips the remaining steps, so a failure after the first
 * commit can leave only the code saved.
 */
package com.talnenix.latestnews.weather;

import android.view.View;

import alert.Notifier;
import com.google.gson.Gson;
import model.CurrentWeather;

final class FindCityWeatherListener implements com.android.volley.Response.Listener {

    final FindCityActivity activity;

    /**
     * Stores the city of the received weather response and notifies the user.
     */
    @Override
    public final void onResponse(final Object response) {
        String s = (String) response;
        FindCityActivity activity = this.activity;
        try {
            CurrentWeather currentWeather = new Gson().fromJson(String.valueOf(s), CurrentWeather.class);
            activity.prefs.edit().putString("citycode", currentWeather.getId().toString()).commit();
            activity.prefs.edit().putString("cityname", currentWeather.getName()).commit();
            activity.onCitySaved();
            FindCityActivity context = activity.findCityContext;
            new Notifier.Builder(context).withDefaults().build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the progress indicator hides on both success and failure.
        activity.weatherFindProgress.setVisibility(View.GONE);
    }

    FindCityWeatherListener(FindCityActivity activity) {
        this.activity = activity;
    }

}
