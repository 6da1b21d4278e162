/*
 * Keeps the activity given to it, and calls that activity's injectAboutActivity when its context
 * becomes available.
 */
package com.talnenix.latestnews.otherActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context-available callback that injects the AboutActivityBase passed to the constructor.
 */
final class AboutActivityInjectListener
  implements OnContextAvailableListener
{
  final AboutActivityBase activity;

  AboutActivityInjectListener(AboutActivityBase aboutActivityBase)
  {
    activity = aboutActivityBase;
  }

  @Override
  public final void onContextAvailable(Context context)
  {
    activity.injectAboutActivity();
  }
}
