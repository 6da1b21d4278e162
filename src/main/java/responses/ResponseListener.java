/*
 * One Volley listener object serves both the success and the error callback. The kind set at
 * construction decides which static screen handler, if any, runs, after casting target to that
 * screen.
 */
package responses;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.home.HomeActivity;

/**
 * Volley listener whose kind picks the screen handler. 7: the home weather answer; 3: a failed
 * submit of CommentSendActivity.
 */
public final class ResponseListener implements Response.Listener<String>, Response.ErrorListener {
    final Object target;
    final int kind;

    public ResponseListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        // Only kind 7 handles success; target must then be a HomeActivity or the cast throws.
        if (kind == 7) {
            HomeActivity.onWeatherLoaded((HomeActivity) target, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are handled only for kind 3; other kinds ignore them.
        if (kind == 3) {
            CommentSendActivity.onSubmitFailed((CommentSendActivity) target);
        }
    }
}
