/*
 * Click handler for a comment's like button. After the access and network checks, it reads the
 * comment id from the row's body tag and starts CommentLikeRunnable in the background. It then
 * updates the row. An already-voted row goes to VoteHandler.updateVote and shows a rejection
 * toast. Otherwise the shown like count, its colour and the adapter item's likeCount each rise by
 * one, and a success toast appears.
 */
package com.talnenix.latestnews.newsDetails;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.VoteHandler;
import com.talnenix.latestnews.db.TblVote;

import java.util.Objects;

import app.download.NewsUtils;
import news.BrowserUtils;

public final class CommentLikeClickListener
  implements View.OnClickListener
{
  public final NewCommentNewsAdapter.MyViewHolder holder;
  
  public CommentLikeClickListener(final NewCommentNewsAdapter.MyViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(final View view)
  {
	  if (AppContext.checkAccess(holder.adapter.context)) {
		  // Without a network the click only shows a short error toast; nothing is stored or sent.
		  if (!AppContext.isNetworkAvailable(holder.adapter.context)) {
		  	final String text = holder.adapter.context.getString(R.string.error_network);
		        BrowserUtils.showShortToast(holder.adapter.context, text);
		  }
          else {
        	  // The vote state is read once here and passed to the runnable, so the background
        	  // work and the UI branch below act on the same answer.
        	  boolean alreadyVoted = TblVote.isAlreadyVoted(Integer.valueOf(holder.lyComItemTxtBody.getTag().toString()));
			    NewsUtils.runInBackground(new CommentLikeRunnable(holder, alreadyVoted));
	          if (alreadyVoted) {
	              VoteHandler.updateVote(holder.getLayoutPosition(), NewCommentNewsAdapter.getItemsIfNotEmpty(holder.adapter), Integer.parseInt(holder.lyComItemTxtBody.getTag().toString()), holder.lyComItemTxtBody.getTag().toString(), true, holder.lyComItemTxtLikeCount, holder.lyComItemTxtDislikeCount, holder.adapter.context, holder.adapter.currentUserId, holder.lyComItemBtnLikes, holder.lyComItemBtnDislikes);
	              Toast.makeText(holder.adapter.context, R.string.vote_not_accepted, Toast.LENGTH_SHORT).show();
	            } else {
	            	// The shown count is parsed from the text view, so it must be a plain integer;
	            	// for example "7" becomes "8".
	            	holder.lyComItemTxtLikeCount.setText(String.valueOf(Integer.parseInt(holder.lyComItemTxtLikeCount.getText().toString()) + 1));
	            	holder.lyComItemTxtLikeCount.setTextColor(holder.adapter.context.getResources().getColor(R.color.colorBtnLike));
	            	holder.lyComItemBtnLikes.setColorFilter(holder.adapter.context.getResources().getColor(R.color.colorBtnLike), PorterDuff.Mode.SRC_ATOP);
	            	// The same increment goes into the item map at this position, for example
	            	// likeCount "7" to "8"; requireNonNull throws if the item or its likeCount
	            	// entry is null.
	            	Objects.requireNonNull(NewCommentNewsAdapter.getItemAt(holder.adapter, holder.getLayoutPosition())).put("likeCount", String.valueOf(Integer.parseInt((String) Objects.requireNonNull(Objects.requireNonNull(NewCommentNewsAdapter.getItemAt(holder.adapter, holder.getLayoutPosition())).get("likeCount"))) + 1));
	            	Toast.makeText(holder.adapter.context, R.string.vote_accepted, Toast.LENGTH_SHORT).show();
	            }
          } 
	  }
  }
}
