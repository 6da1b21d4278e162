/*
 * Volley error callback for a JSON object request: it asks NewsUtils.loadCachedData to deliver the
 * cached result for the same type, screen class and url.
 */
package app.download;

import androidx.fragment.app.FragmentActivity;

/** Failure of NewsUtils.loadJsonObjectRequest: posts the cached response instead. */
final class RetryCallback implements com.android.volley.Response.ErrorListener {
    final int type;
    final FragmentActivity activity;
    final String className;
    final String url;

    RetryCallback(int type, FragmentActivity activity, String className, String url) {
        this.type = type;
        this.activity = activity;
        this.className = className;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // The VolleyError is not passed on; only the four values captured at construction reach
        // loadCachedData.
        NewsUtils.loadCachedData(type, activity, className, url);
    }
}
