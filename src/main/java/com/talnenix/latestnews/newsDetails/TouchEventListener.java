/*
 * Passes every touch to the activity's trackTouch and always returns false, so the event is never
 * consumed and the view still handles it.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.MotionEvent;
import android.view.View;

public final class TouchEventListener
  implements View.OnTouchListener
{
  public final NewsDetailActivityNew activity;
  
  public TouchEventListener(final NewsDetailActivityNew activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent)
  {
    NewsDetailActivityNew.trackTouch(activity, motionEvent);
    return false;
  }
}
