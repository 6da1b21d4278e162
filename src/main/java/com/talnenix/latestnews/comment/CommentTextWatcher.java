/*
 * Keeps the message counter in step with the comment field. On each change it stores the field's
 * current length in the activity's pendingCount and shows it as "500/n", for example "500/12" for
 * twelve characters.
 */
package com.talnenix.latestnews.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher
{
    final CommentSendActivity activity;
    CommentTextWatcher(CommentSendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        activity.pendingCount = activity.actCommentEtxtMessage.length();
        this.activity.actCommentTxtMsgCount.setText("500/" + this.activity.pendingCount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

}
