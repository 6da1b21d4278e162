/*
 * Keeps the message character counter in step with the message box; only onTextChanged does any
 * work.
 */
package com.talnenix.latestnews.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class MessageLengthWatcher implements TextWatcher {
    final KalkalSendActivity activity;


    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
    }

    MessageLengthWatcher(final KalkalSendActivity kalkalSentActivity) {
        this.activity = kalkalSentActivity;
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
        // Stores the length on the activity and shows it after a fixed 500 prefix; for example, 42
        // characters gives "500/42".
        this.activity.counter = this.activity.actCommentEtxtMessage.length();
        this.activity.actCommentTxtMsgCount.setText("500/" + String.valueOf(this.activity.counter));
    }
}
