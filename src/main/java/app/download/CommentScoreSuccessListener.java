package app.download;

import android.util.Log;

import org.json.JSONObject;

/** Reply of NewsUtils.sendCommentScore: the server echoes the stored score. */
final class CommentScoreSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
    @Override
    public final void onResponse(JSONObject response) {
        Log.d("CommentScore", String.valueOf(response));
    }
}
