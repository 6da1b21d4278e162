/*
 * Handles the kalkal submission response as a JSON object with a boolean "result". When it is
 * true, the awaiting-approval message is toasted and the activity finishes. When it is false, an
 * error is toasted and the screen stays open.
 */
package com.talnenix.latestnews.comment;

import android.widget.Toast;

import com.talnenix.latestnews.R;

import org.json.JSONObject;

final class KalkalSendSuccessListener implements com.android.volley.Response.Listener {

    final KalkalSendActivity activity;

    @Override
    public final void onResponse(final Object response) {
        // The cast is outside the try, so a non-JSONObject response throws instead of being
        // logged.
        final JSONObject jSONObject = (JSONObject) response;
        final KalkalSendActivity kalkalSentActivity = this.activity;
        try {
            if (jSONObject.getBoolean("result")) {
                Toast.makeText(kalkalSentActivity.selfActivity, kalkalSentActivity.selfActivity.getResources().getString(R.string.submitted_to_approve2), Toast.LENGTH_LONG).show();
                kalkalSentActivity.finish();
            } else {
                Toast.makeText(kalkalSentActivity.selfActivity, kalkalSentActivity.selfActivity.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A missing or non-boolean result ends up here and is only logged, with no toast
            // shown.
            e.printStackTrace();

        }
        // Runs on every handled path, including after finish(), so progress is hidden.
        KalkalSendActivity.dismissProgress(kalkalSentActivity);
    }

    KalkalSendSuccessListener(final KalkalSendActivity kalkalSentActivity) {
        this.activity = kalkalSentActivity;
    }
}
