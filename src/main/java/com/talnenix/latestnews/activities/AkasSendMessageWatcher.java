/*
 * Keeps the message counter on AkasSendActivity current by recomputing the length on each text
 * change; the before and after hooks do nothing.
 */
package com.talnenix.latestnews.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class AkasSendMessageWatcher implements TextWatcher
{
    final AkasSendActivity activity;
    
    AkasSendMessageWatcher(final AkasSendActivity activity) {
        this.activity = activity;
    }
    
    public final void afterTextChanged(final Editable editable) {
    }
    
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        AkasSendActivity sendActivity = activity;
        // The length is read from the activity's message field rather than the callback argument;
        // a message of 12 characters displays "500/12".
        sendActivity.messageLength = sendActivity.activityContactEtxtMessage.length();
        sendActivity.txtMsgCount.setText("500/" + String.valueOf(sendActivity.messageLength));
    }
}
