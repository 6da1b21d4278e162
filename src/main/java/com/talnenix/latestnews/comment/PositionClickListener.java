/*
 * Click listener that holds an adapter and a fixed position; a tap calls CommentAdapter.openReply
 * with both.
 */
package com.talnenix.latestnews.comment;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final CommentAdapter owner;
    public final int position;

    public PositionClickListener(CommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.openReply(this.owner, this.position);
    }
}
