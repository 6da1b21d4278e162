package com.talnenix.latestnews.comment;

import android.widget.Toast;

import com.talnenix.latestnews.R;

final class KalkalSendErrorListener implements r1.q_2.a_2 {
    final KalkalSendActivity activity;

    KalkalSendErrorListener(final KalkalSendActivity kalkalSentActivity) {
        this.activity = kalkalSentActivity;
    }

    @Override
    public final void b(final r1.v_2 volleyError) {
        // Every request error dismisses the dialog first. It then shows the same network error
        // toast whatever the cause.
        KalkalSendActivity.dismissDialog(activity);
        Toast.makeText(activity.selfActivity, activity.selfActivity.getResources().getString(R.string.error_network), 1).show();
    }
}
