/*
 * Switches the detail screen to its content view: it hides the progress and error panel and shows
 * the refresh layout, the reverse of LoadingRunnable's default branch.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.View;

public final class ShowRefreshRunnable
  implements Runnable
{
  public final NewsDetailActivityNew activity;
  
  public ShowRefreshRunnable(final NewsDetailActivityNew activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    activity.progress.setVisibility(View.GONE);
    activity.actNewsdetailRefresh.setVisibility(View.VISIBLE);
    activity.actNewsdetailLLError.setVisibility(View.GONE);
  }
}
