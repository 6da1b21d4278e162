/*
 * On a failed load of url, hands over to NewsUtils.loadCachedResponse with type 1 and the screen's
 * class name, matching the EventMessage that CacheResponseListener posts on success.
 */
package app.download;

import android.content.Context;

/** Failure of NewsUtils.loadStringFromUrl: falls back to the cached response. */
final class ErrorListener implements com.android.volley.Response.ErrorListener {
    final Context context;
    final String url;

    ErrorListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        NewsUtils.loadCachedResponse(context, 1, context.getClass().getName(), url, error);
    }
}
