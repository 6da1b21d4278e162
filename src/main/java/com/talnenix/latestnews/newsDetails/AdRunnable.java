/*
 * Deferred task for the news detail screen, driven by an action code. Action 0 hands the news item
 * to the activity for display. Any other code sets up the activity's ad web view from the news
 * item's ad fields, loads the ad, and then shows the ad frame and its divider. It touches activity
 * views, so it has to run on the UI thread.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.db.TblNews;

import analytics.AnalyticsTracker;

public final class AdRunnable
  implements Runnable
{
  public final int action;
  public final NewsDetailActivityNew activity;
  public final TblNews news;
  
  public AdRunnable(final NewsDetailActivityNew activity, final TblNews news, final int action)
  {
    this.action = action;
    this.activity = activity;
    this.news = news;
  }
  
  @Override
  public final void run()
  {
	  switch (action)
	    {
	      case 0: 
	    	  NewsDetailActivityNew.showNews(activity,news);
	    	  break;
	      default: 
	    	  int i = NewsDetailActivityNew.pageState;
	    	    try
	    	    {
	    	      // The stored adHeight goes through AnalyticsTracker.dpToPx before it becomes the
	    	      // web view's layout height.
	    	      activity.actNewsdetailAdsWeb.getLayoutParams().height = AnalyticsTracker.dpToPx(activity, news.adHeight);
	    	      if (news.adJsIsOn) {
	    	        activity.actNewsdetailAdsWeb.getSettings().setJavaScriptEnabled(true);
	    	      }
	    	      activity.actNewsdetailAdsWeb.setVisibility(View.VISIBLE);
	    	      activity.actNewsdetailAdsWeb.setVerticalScrollBarEnabled(false);
	    	      activity.actNewsdetailAdsWeb.setHorizontalScrollBarEnabled(false);
	    	      activity.actNewsdetailAdsWeb.setScrollContainer(false);
	    	      activity.actNewsdetailAdsWeb.clearCache(true);
	    	      activity.actNewsdetailAdsWeb.getSettings().setCacheMode(2);
	    	      activity.actNewsdetailAdsWeb.setWebViewClient(new NewsDetailActivityNew.AdWebViewClient(activity));
	    	      // The id is joined with an ampersand, so adLink should already carry a query
	    	      // string; a link ending in ?z=1 becomes ...?z=1&gps_adid= followed by the
	    	      // advertising id.
	    	      activity.actNewsdetailAdsWeb.loadUrl(new StringBuilder().append(news.adLink).append("&gps_adid=").append(AppContext.advertisingId).toString());
	    	      activity.actNewsdetailAdsFrame.setVisibility(View.VISIBLE);
	    	      activity.actNewsdetailSplit01.setVisibility(View.VISIBLE);
	    	    }
	    	    catch (Exception e)
	    	    {
	    	      // A failure is only logged: steps already done stay applied, and later steps,
	    	      // including showing the frame and divider, are skipped.
	    	      e.printStackTrace();
	    	    }
	    }
  }
}
