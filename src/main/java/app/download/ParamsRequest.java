/*
 * Volley StringRequest whose body parameters come from the map given at construction; Volley
 * form-encodes whatever getParams returns.
 */
package app.download;

import java.util.HashMap;
import java.util.Map;

/** A form POST: the params go in the body. */
final class ParamsRequest extends com.android.volley.toolbox.StringRequest {
    final HashMap<String, String> params;

    ParamsRequest(int method, String url, com.android.volley.Response.Listener<String> listener,
                  com.android.volley.Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected final Map<String, String> getParams() {
        // The held map is returned as is, not copied.
        return params;
    }
}
