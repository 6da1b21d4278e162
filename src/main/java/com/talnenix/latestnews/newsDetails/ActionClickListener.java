/*
 * Click handler that branches on an action code: 0 recreates the detail activity, 1 hides its
 * Tapsell sticky view, and any other code forwards the click to a comment row's like button.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

public final class ActionClickListener
  implements View.OnClickListener
{
  public final int action;
  public final Object target;
  
  public ActionClickListener(final Object target, final int action)
  {
    this.action = action;
    this.target = target;
  }
  
  @Override
  public final void onClick(final View view)
  {
    // Each branch casts target, so the code and the target's type must be passed together, or the
    // click throws ClassCastException.
    switch (action)
    {
      case 0: 
    	  NewsDetailActivityNew activity = (NewsDetailActivityNew) target;
    	  int i = NewsDetailActivityNew.pageState;
    	  activity.recreate();
            break;
      case 1: 
    	  ((NewsDetailActivityNew) target).tapsellSticky.setVisibility(View.GONE);
    	  break;
      default: 
    	  ((NewCommentNewsAdapter.MyViewHolder)this.target).lyComItemBtnLikes.performClick();
    }
  }
}
