/*
 * Deferred task for the detail activity: code 0 loads the news detail and 1 refreshes it. Any
 * other code switches to the loading view by showing progress, hiding the error panel and making
 * the content invisible.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

public final class LoadingRunnable
  implements Runnable
{
  public final int action;
  public final NewsDetailActivityNew activity;
  
  public LoadingRunnable(final NewsDetailActivityNew activity, final int action)
  {
    this.action = action;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
	  switch (action)
	    {
	      case 0: 
	    	  NewsDetailActivityNew.loadDetail(activity);
	    	  break;
	      case 1: 
	    	  NewsDetailActivityNew.refreshDetail(activity);
	    	  break;
	      default: 
	    	  activity.progress.setVisibility(View.VISIBLE);
	    	  activity.actNewsdetailLLError.setVisibility(View.GONE);
	    	  activity.actNewsdetailRefresh.setVisibility(View.INVISIBLE);
	    }
  }
}
