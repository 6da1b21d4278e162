package app.download;

import java.util.HashMap;
import java.util.Map;

final class HeadersStringRequest extends com.android.volley.toolbox.StringRequest {
    final HashMap headers;

    HeadersStringRequest(int i, String str, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, HashMap hashMap) {
        super(i, str, listener, errorListener);
        this.headers = hashMap;
    }

    /**
     * Returns the same map passed to the constructor, without copying it, so later changes to that
     * map are seen here.
     */
    @Override
    protected final Map<String, String> getParams() {
        return this.headers;
    }
}
