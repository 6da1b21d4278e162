/*
 * A Volley error listener that does nothing, so any error response passed to it is dropped.
 */
package com.talnenix.latestnews.newsDetails;

import com.android.volley.VolleyError;

final class NoOpTransitionListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError paramVolleyError) {}
}
