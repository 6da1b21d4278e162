/*
 * Volley StringRequest that returns a map given by the caller as its form parameters; Volley reads
 * getParams when it builds the body of POST or PUT requests.
 */
package app.download;

import java.util.HashMap;
import java.util.Map;

final class HeadersStringRequest extends com.android.volley.toolbox.StringRequest {
    /**
     * Raw HashMap returned unchanged, so its keys and values must be Strings.
     */
    final HashMap params;

    HeadersStringRequest(int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected final Map<String, String> getParams() {
        return this.params;
    }
}
