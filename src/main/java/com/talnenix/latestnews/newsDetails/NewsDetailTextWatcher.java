/*
 * Keeps the comment field's counter and send button in step with the typed text. It also pauses
 * video playback once the text changes. The text length is stored in the activity's shared
 * commentLength field.
 */
package com.talnenix.latestnews.newsDetails;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talnenix.latestnews.R;

/**
 * Receives updates of the comment input field
 */
final class NewsDetailTextWatcher implements TextWatcher{
    final NewsDetailActivityNew activity;

    NewsDetailTextWatcher(NewsDetailActivityNew activity){
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {}

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        // The length is read from the field itself rather than from the callback arguments.
        activity.commentLength = activity.actNewsdetailCommentEtxt.length();
        // The character counter appears only once the text wraps to more than one line.
        if(activity.actNewsdetailCommentEtxt.getLineCount() > 1){
            activity.actNewsdetailCommentLyCount.setVisibility(View.VISIBLE);
            activity.actNewsdetailCommentTxtCount.setText(String.valueOf(activity.commentLength));
        } else
            activity.actNewsdetailCommentLyCount.setVisibility(View.GONE);
        // More than two characters gives the enabled background: "abc" (3) enables it, "ab" does
        // not. Only the look changes here.
        if (activity.commentLength > 2) {
            activity.actNewsdetailCommentBtnSend.setBackgroundResource(R.drawable.drw_btn_send_enable);
        } else {
            activity.actNewsdetailCommentBtnSend.setBackgroundResource(R.drawable.drw_btn_send_disable);
        }
    }

    @Override
    public final void afterTextChanged(Editable paramEditable)
    {
        // Playback is paused only while it is set to play, so later keystrokes skip the call.
        if (activity.player != null && activity.player.getPlayWhenReady())
            activity.player.setPlayWhenReady(false);
    }
}
