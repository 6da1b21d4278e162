/*
 * Volley error handler for a FindCityActivity request: it only hides the search progress
 * indicator, leaves the stored city settings unchanged and shows no message.
 */
package com.talnenix.latestnews.weather;

import android.view.View;

final class FindCityErrorListener implements com.android.volley.Response.ErrorListener {

    final FindCityActivity activity;

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        this.activity.weatherFindProgress.setVisibility(View.GONE);
    }

    FindCityErrorListener(FindCityActivity activity) {
        this.activity = activity;
    }
}
