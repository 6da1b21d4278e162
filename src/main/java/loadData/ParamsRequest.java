package loadData;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A text request of the sport tables, retried like the app's other list requests (20 s, no
 * retry).
 */
public class ParamsRequest extends StringRequest {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public ParamsRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 0, 1f));
    }
}
