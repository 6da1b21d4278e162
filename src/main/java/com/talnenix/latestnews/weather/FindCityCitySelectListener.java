/*
 * Handles a tap on a city in the search results. It saves the city's id and name under "citycode"
 * and "cityname", sets RESULT_OK (-1) and closes the search screen.
 */
package com.talnenix.latestnews.weather;

import app.model.RegionInfo;
import app.weather.ui.WeatherCityAdapter;

final class FindCityCitySelectListener implements WeatherCityAdapter.OnItemClickListener {

    final FindCityActivity activity;

    FindCityCitySelectListener(FindCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the chosen city and returns to the caller.
     */
    @Override
    public final void onItemClick(final RegionInfo location) {
        FindCityActivity activity = this.activity;
        // Each commit writes synchronously and separately, and the id is turned into text because
        // both keys hold strings.
        activity.prefs.edit().putString("citycode", "" + location.getId()).commit();
        activity.prefs.edit().putString("cityname", location.getName()).commit();
        activity.setResult(-1);
        activity.finish();
    }
}
