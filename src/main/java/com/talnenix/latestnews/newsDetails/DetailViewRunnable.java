/*
 * Deferred UI task that branches on an action code. Code 0 runs the activity's delayed update, 1
 * hides the related-news section and its divider, and 2 stops the comment refresh button's
 * animation. Any other code treats the target as an AdiveryStickyListener and shows that
 * activity's sticky ad.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

public final class DetailViewRunnable
  implements Runnable
{
  public final int action;
  public final Object target;
  
  public DetailViewRunnable(final Object target, final int action)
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
	    	  NewsDetailActivityNew.onDelayedUpdate((NewsDetailActivityNew) target);
	    	  break;
	      case 1: 
	    	  NewsDetailActivityNew activity = (NewsDetailActivityNew) target;
	    	  activity.actNewsdetailRelate.setVisibility(View.GONE);
	    	  activity.actNewsdetailSplit02.setVisibility(View.GONE);
	    	  break;
	      case 2: 
	    	  ((NewsDetailActivityNew) target).actNewsdetailBtnCommentRefresh.clearAnimation();
	    	  break;
	      default: 
	    	  activity = ((NewsDetailActivityNew.AdiveryStickyListener) target).activity;
	    	  // As in DetailUiRunnable, only the bottom padding changes, and it is set to the
	    	  // toolbar's layout height.
	    	  activity.actNewsdetailRefresh.setPadding(activity.actNewsdetailRefresh.getPaddingLeft(), activity.actNewsdetailRefresh.getPaddingTop(), activity.actNewsdetailRefresh.getPaddingRight(), activity.toolbar.getLayoutParams().height);
	    	  activity.adivery_close.setVisibility(View.VISIBLE);
	    	  // The close button is shown even when stickyAd is null; only the ad view itself is
	    	  // guarded.
	    	  if (activity.stickyAd != null) {
	    	    activity.stickyAd.setVisibility(View.VISIBLE);
	    	  }
	    }
  }
}
