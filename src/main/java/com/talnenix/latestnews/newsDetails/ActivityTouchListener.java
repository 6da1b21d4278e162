/*
 * Forwards every touch on the attached view to the activity's static touch handler, whose boolean
 * result decides whether the event is consumed.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener
  implements View.OnTouchListener
{
  public final NewsDetailActivityNew activity;
  
  public ActivityTouchListener(final NewsDetailActivityNew activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent)
  {
	  return NewsDetailActivityNew.handleTouch(activity, motionEvent);
  }
}
