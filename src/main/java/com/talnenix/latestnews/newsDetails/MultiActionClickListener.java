/*
 * Click handler that branches on an action code: 0 recreates the detail activity, 1 hides its
 * sticky ad, and 2 runs its onActionClick. Any other code forwards the click to a comment row's
 * dislike button.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

public final class MultiActionClickListener
  implements View.OnClickListener
{
  public final int action;
  public final Object target;
  
  public MultiActionClickListener(final Object target, final int action)
  {
    this.action = action;
    this.target = target;
  }
  
  @Override
  public final void onClick(final View view)
  {
    // Each branch casts target, so the code and the target's type must be passed together.
    switch (action)
    {
      case 0: 
    	  NewsDetailActivityNew activity = (NewsDetailActivityNew) target;
    	  int i = NewsDetailActivityNew.pageState;
    	  activity.recreate();
            break;
      case 1: 
    	  ((NewsDetailActivityNew) target).stickyAd.setVisibility(View.GONE);
    	  break;
      case 2: 
    	  NewsDetailActivityNew.onActionClick((NewsDetailActivityNew) target);
    	  break;
      default: 
    	  ((NewCommentNewsAdapter.MyViewHolder)target).lyComItemBtnDislikes.performClick();
    }
  }
}
