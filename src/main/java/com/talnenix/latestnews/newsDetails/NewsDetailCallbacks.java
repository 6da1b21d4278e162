/*
 * Volley response handler for the detail activity. A successful response is cast to String and
 * passed to onResponse, and any Volley error goes to onResponseError without the error details.
 */
package com.talnenix.latestnews.newsDetails;

import com.android.volley.VolleyError;

public final class NewsDetailCallbacks
        implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final NewsDetailActivityNew activity;

    public NewsDetailCallbacks(NewsDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        NewsDetailActivityNew.onResponseError(activity);
    }

    @Override
    public final void onResponse(Object response) {
        NewsDetailActivityNew.onResponse(activity, (String) response);
    }
}
