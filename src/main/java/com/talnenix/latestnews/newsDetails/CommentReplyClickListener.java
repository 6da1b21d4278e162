/*
 * Dispatches a click by its action code. Code 0 treats the target as a comment view holder and
 * forwards a reply request with that item's map. Any other code treats the target as the detail
 * activity and hands the click to its static handler.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

/**
 * Handles the reply button of a comment item, or a click on the news detail screen.
 */
public final class CommentReplyClickListener implements View.OnClickListener{
    /**
     * The runtime type must match the action code, or the cast fails with a ClassCastException
     * when the click happens.
     */
    public final Object target;
    public final int action;

    public CommentReplyClickListener(Object target, int action){
        this.action = action;
        this.target = target;
    }
    @Override
    public final void onClick(View paramView)
    {
        switch (action) {
            case 0: {
                NewCommentNewsAdapter.MyViewHolder holder = (NewCommentNewsAdapter.MyViewHolder) target;
                NewCommentNewsAdapter adapter = holder.adapter;
                // The map is null when the holder has no adapter position (-1), because getItemAt
                // rejects negative positions.
                adapter.commentListener.onReplyClicked(holder.getAdapterPosition(), NewCommentNewsAdapter.getItemAt(adapter, holder.getAdapterPosition()));
                break;
            }
            default: {
                NewsDetailActivityNew.handleViewClick((NewsDetailActivityNew) target);
                break;
            }
        }
    }
}
