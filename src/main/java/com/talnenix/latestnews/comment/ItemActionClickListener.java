/*
 * Click listener that captures an adapter, a view holder and a list position when it is created,
 * and passes all three to CommentAdapter.onReportClick when tapped.
 */
package com.talnenix.latestnews.comment;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentAdapter.CommentViewHolder item;
    public final int position;

    public ItemActionClickListener(CommentAdapter owner, CommentAdapter.CommentViewHolder item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CommentAdapter.onReportClick(this.owner, this.item, this.position);
    }
}
