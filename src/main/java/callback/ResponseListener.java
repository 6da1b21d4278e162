package callback;

import android.util.Log;

/**
 * Reply of a fire-and-forget form post (votes through NewsUtils.postFormRequest); kind names the
 * request in the log.
 */
public final class ResponseListener implements com.android.volley.Response.Listener<String> {
    private final int kind;

    public ResponseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        Log.d("FormPost", "request " + kind + " answered: " + response);
    }
}
