/*
 * Volley error callback for a JSON array request; on failure it delegates to
 * NewsUtils.loadCachedResponse.
 */
package app.download;

import android.content.Context;

/** Failure of NewsUtils.loadJsonArray: falls back to the cached array. */
final class JsonArrayErrorListener implements com.android.volley.Response.ErrorListener {
    final Context context;
    final String url;

    JsonArrayErrorListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // Type 0 and the context's class name tag the fallback for the asking screen, and the url
        // keys the cache.
        NewsUtils.loadCachedResponse(context, 0, context.getClass().getName(), url, error);
    }
}
