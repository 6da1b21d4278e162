package com.talnenix.latestnews.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener bound by CommentSendActivity_ViewBinding; passes the view to onViewClicked.
 */
final class SubmitButtonClickListener extends DebouncingOnClickListener {
    private final CommentSendActivity target;

    SubmitButtonClickListener(CommentSendActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
