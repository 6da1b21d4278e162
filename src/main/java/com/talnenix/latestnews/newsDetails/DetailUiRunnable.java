/*
 * Deferred UI task that branches on an action code and casts the target to match. Code 0 animates
 * the refresh layout back to its start state. Code 1 shows the error panel with a message chosen
 * by network state and hides the content and progress. Any other code treats the target as a
 * TapsellStickyListener and shows that activity's sticky ad.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

public final class DetailUiRunnable
  implements Runnable
{
  public final int action;
  public final Object target;
  
  public DetailUiRunnable(final Object target, final int action)
  {
    this.action = action;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
	  switch (action)
	    {
	      case 0: 
	    	  ((NewsDetailActivityNew) target).actNewsdetailRefresh.transitionToStart();
	    	  break;
	      case 1: 
	    	  NewsDetailActivityNew activity = (NewsDetailActivityNew) target;
	    	    int i = NewsDetailActivityNew.pageState;
	    	    // The message separates two cases: error_network when offline, str_error_newsbad
	    	    // when a network is available.
	    	    if (!AppContext.isNetworkAvailable(AppContext.context)) {
	    	      activity.actNewsdetailTxtError.setText(activity.getString(R.string.error_network));
	    	    } else {
	    	      activity.actNewsdetailTxtError.setText(activity.getString(R.string.str_error_newsbad));
	    	    }
	    	    activity.actNewsdetailLLError.setVisibility(View.VISIBLE);
	    	    activity.actNewsdetailRefresh.setVisibility(View.GONE);
	    	    activity.progress.setVisibility(View.GONE);
	    	    break;
	      default: 
	    	  activity = ((NewsDetailActivityNew.TapsellStickyListener) target).activity;
	    	  // Only the bottom padding changes, set to the toolbar's layout height, and this
	    	  // happens before the sticky view is made visible.
	    	  activity.actNewsdetailRefresh.setPadding(activity.actNewsdetailRefresh.getPaddingLeft(), activity.actNewsdetailRefresh.getPaddingTop(), activity.actNewsdetailRefresh.getPaddingRight(), activity.toolbar.getLayoutParams().height);
	    	  activity.tapsellSticky.setVisibility(View.VISIBLE);
	    }
  }
}
