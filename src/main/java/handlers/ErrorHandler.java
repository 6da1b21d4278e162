package handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener for requests whose failure only leaves the screen as it was; the error
 * is logged with the request kind.
 */
public final class ErrorHandler implements Response.ErrorListener {
    final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("ErrorHandler", "request " + kind + " failed", error);
    }
}
