package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talnenix.latestnews.comment.CommentSendActivity;

/**
 * Volley error listener whose kind picks the screen handler. 6: a failed post of
 * CommentSendActivity.
 */
public final class ResponseListener implements Response.ErrorListener {
    final Object target;
    final int kind;

    public ResponseListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (kind == 6) {
            CommentSendActivity.onSubmitFailedAgain((CommentSendActivity) target);
        }
    }
}
