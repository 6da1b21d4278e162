/*
 * Volley error callback for the kalkal submission. It hides progress through
 * KalkalSendActivity.dismissProgress, then shows the network-error string as a long toast.
 */
package com.talnenix.latestnews.comment;

import android.widget.Toast;

import com.talnenix.latestnews.R;

final class KalkalSendErrorListener implements com.android.volley.Response.ErrorListener {
    final KalkalSendActivity activity;

    KalkalSendErrorListener(final KalkalSendActivity kalkalSentActivity) {
        this.activity = kalkalSentActivity;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError volleyError) {
        // Runs before the toast so progress ends on every error.
        KalkalSendActivity.dismissProgress(activity);
        Toast.makeText(activity.selfActivity, activity.selfActivity.getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
    }
}
