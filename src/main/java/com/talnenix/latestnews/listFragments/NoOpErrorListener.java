/*
 * Volley error listener that does nothing, so any request using it drops its errors silently.
 */
package com.talnenix.latestnews.listFragments;

final class NoOpErrorListener implements com.android.volley.Response.ErrorListener {

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
