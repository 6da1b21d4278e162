/*
 * Handles a failed live-matches request by reading the error's message and doing nothing else with
 * it.
 */
package com.talnenix.latestnews.worldCup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LiveMatchesErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.getMessage();
    }
}
