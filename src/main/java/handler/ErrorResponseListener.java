package handler;

import android.util.Log;

/**
 * Failure of a fire-and-forget form post (votes through NewsUtils.postFormRequest); kind names the
 * request in the log.
 */
public final class ErrorResponseListener implements com.android.volley.Response.ErrorListener {
    private final int kind;

    public ErrorResponseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.w("FormPost", "request " + kind + " failed", error);
    }
}
