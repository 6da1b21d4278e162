/*
 * Background task that records a like on a comment. If the row has not voted, it stores the vote
 * locally, sends it to the server, and then fires an analytics event. The comment id comes from
 * the tag on the row's body text view, which must hold a numeric id.
 */
package com.talnenix.latestnews.newsDetails;

import android.content.Context;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblVote;

import analytics.AnalyticsTracker;
import app.download.NewsUtils;

public final class CommentLikeRunnable
  implements Runnable
{
  public final NewCommentNewsAdapter.MyViewHolder holder;
  
  public final boolean alreadyVoted;
  
  public CommentLikeRunnable(final NewCommentNewsAdapter.MyViewHolder holder, final boolean alreadyVoted)
  {
    this.holder = holder;
    this.alreadyVoted = alreadyVoted;
  }
  
  @Override
  public final void run()
  {
	  // When alreadyVoted is true the task does nothing; CommentLikeClickListener updates the row
	  // for that case.
	  if (!alreadyVoted) {
		  Context context;
		  String s;
		  try {
	          // The pair 1, 0 is the mirror of the 0, 1 that CommentDislikeRunnable passes for a
	          // dislike.
	          TblVote.Insert(Integer.valueOf(holder.lyComItemTxtBody.getTag().toString()), 1, 0);
	          NewsUtils.sendCommentVote(1, 0, holder.lyComItemTxtBody.getTag().toString(), holder.adapter.currentUserId);
	          context = holder.adapter.context;
	          s = "جزئیات خبر-" + holder.adapter.context.getResources().getString(R.string.ga_commentnews) + "-" + holder.adapter.context.getResources().getString(R.string.ga_like);
	          // fails into the catch below when the tag is missing
	          holder.lyComItemTxtBody.getTag().toString();
	        } catch (Exception e) {
	          e.printStackTrace();
	          // If any step above throws, the analytics event is skipped.
	          return;
	        }
		  try {
	          // Analytics errors are swallowed, so they cannot affect the vote that was already
	          // stored and sent.
	          AnalyticsTracker.sendEvent("NewsDetail", s, context);
	        } catch (Exception e) {
	        }
	  }
  }
}
