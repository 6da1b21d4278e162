/*
 * Touch listener that consumes an event only when its action code equals 2 and lets every other
 * event pass on.
 */
package com.talnenix.latestnews.newsDetails;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener
  implements View.OnTouchListener
{
  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent)
  {
    final int i = NewsDetailActivityNew.pageState;
    return motionEvent.getAction() == 2;
  }
}
