/*
 * Background part of a dislike click. When the comment had no earlier vote, it posts a dislike as
 * (0, 1) for the id in the holder's body tag and the adapter category, then sends an analytics
 * event. A repeat vote posts nothing from here, because onDislikeClick updates it through
 * VoteHandler on the UI thread.
 */
package com.talnenix.latestnews.comment;

import android.content.Context;
import android.view.View;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import app.download.NewsUtils;
import analytics.AnalyticsTracker;

final class VoteRunnable implements Runnable
{
    /**
     * Captured in onDislikeClick before its local TblVote insert, so it reflects the state from
     * before this click.
     */
    final boolean alreadyvote;
    final CommentAdapter.CommentViewHolder holder;
    final View vi;
    final CommentAdapter commentAdapter;


    VoteRunnable(CommentAdapter commentAdapter, boolean alreadyvote, CommentAdapter.CommentViewHolder holder, View vi)
    {
        this.commentAdapter = commentAdapter;
        this.alreadyvote = alreadyvote;
        this.holder = holder;
        this.vi = vi;
    }

    @Override
    public void run()
    {
        View vi = this.vi;
        CommentAdapter.CommentViewHolder holder = this.holder;
        try
        {
            if (!alreadyvote)
            {
                NewsUtils.sendCommentVote(0, 1, holder.body.getTag().toString(), commentAdapter.category);
                Context context = vi.getContext();
                String eventCategory = vi.getContext().getResources().getString(R.string.ga_commentnews);
                String eventAction = AppContext.context.getResources().getString(R.string.ga_dislike);

                // Analytics errors are caught in their own block, so they never reach the outer
                // handler after the vote has been sent.
                try
                {
                    AnalyticsTracker.sendEvent(eventCategory, eventAction, context);

                }catch (Exception ex){
                    // analytics failures are ignored
                }

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
