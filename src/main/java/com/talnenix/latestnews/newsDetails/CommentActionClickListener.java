/*
 * Handles two click actions on a comment item. Code 0 passes the delete request to the adapter's
 * listener. Any other code records a dislike. The comment id comes from the tag on the body view,
 * which onBindViewHolder sets. With that id, the listener checks the local vote table, starts a
 * background runnable, and updates the visible dislike count and colours. If voting is not
 * allowed, nothing happens at all.
 */
package com.talnenix.latestnews.newsDetails;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.VoteHandler;
import com.talnenix.latestnews.db.TblVote;

import news.BrowserUtils;
import app.download.NewsUtils;

// Use for delete and dislike
public final class CommentActionClickListener implements View.OnClickListener{

    /**
     * Gives access to the adapter, the bound views and the current position at click time, so one
     * listener keeps working when the holder is recycled.
     */
    public final NewCommentNewsAdapter.MyViewHolder holder;
    /**
     * 0 selects delete; every other value selects the dislike path.
     */
    public final int action;

    public CommentActionClickListener(NewCommentNewsAdapter.MyViewHolder holder, int action){
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View paramView)
    {
        switch (action){
            case 0: {
                NewCommentNewsAdapter adapter = holder.adapter;
                // getItemAt returns null when the position is NO_POSITION (-1) or out of range, so
                // the listener can receive a null map.
                adapter.commentListener.onDeleteClicked(holder.getAdapterPosition(), NewCommentNewsAdapter.getItemAt(adapter, holder.getAdapterPosition()));
                break;
            }
            default:{
                final NewCommentNewsAdapter adapter = holder.adapter;
                if (AppContext.isVotingAllowed(adapter.context))
                {
                    // The user only sees a network error when voting is allowed but there is no
                    // connection.
                    if (!AppContext.isNetworkAvailable(adapter.context))
                    {
                        BrowserUtils.showShortToast(adapter.context, adapter.context.getString(R.string.error_network));
                    }
                    else
                    {
                        // The body view's tag must hold an integer string, or Integer.valueOf
                        // throws here.
                        boolean isAlreadyVoted = TblVote.isAlreadyVoted(Integer.valueOf(holder.lyComItemTxtBody.getTag().toString()));
                        // The runnable is queued before the UI is updated, so the screen changes
                        // right away and does not wait for the background work.
                        NewsUtils.runInBackground(new CommentDislikeRunnable(holder, isAlreadyVoted));
                        if (isAlreadyVoted)
                        {
                            // A comment the user already voted on goes to VoteHandler with the
                            // layout position and the whole item list, rather than the local
                            // increment below.
                            VoteHandler.updateVote(holder.getLayoutPosition(), NewCommentNewsAdapter.getItemsIfNotEmpty(adapter), Integer.parseInt(holder.lyComItemTxtBody.getTag().toString()), holder.lyComItemTxtBody.getTag().toString(), false, holder.lyComItemTxtLikeCount, holder.lyComItemTxtDislikeCount, adapter.context, adapter.currentUserId, holder.lyComItemBtnLikes, holder.lyComItemBtnDislikes);
                        }
                        else
                        {
                            // The count is read back from the view and increased by one; for
                            // example, "4" becomes "5".
                            holder.lyComItemTxtDislikeCount.setText(String.valueOf(Integer.valueOf(holder.lyComItemTxtDislikeCount.getText().toString()) + 1));
                            // The item map is updated too, so a rebind of this row shows the new
                            // count rather than the stale one.
                            NewCommentNewsAdapter.getItemAt(adapter, holder.getLayoutPosition()).put("dislikeCount", String.valueOf(Integer.valueOf((String) NewCommentNewsAdapter.getItemAt(adapter, holder.getLayoutPosition()).get("dislikeCount")) + 1));
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(adapter.context, R.string.vote_accepted, 0).show();

                            // This colours the count and icon in the same way onBindViewHolder
                            // does for a stored dislike.
                            holder.lyComItemTxtDislikeCount.setTextColor(adapter.context.getResources().getColor(R.color.colorBtnDislike));
                            holder.lyComItemBtnDislikes.setColorFilter(adapter.context.getResources().getColor(R.color.colorBtnDislike), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                break;
            }
        }
    }
}
