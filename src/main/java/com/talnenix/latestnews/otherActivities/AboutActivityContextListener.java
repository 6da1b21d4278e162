/*
 * Context-availability callback that holds a DefaultActivityBase and, when the context arrives,
 * calls its injectDefaultActivity; that method ignores every call after the first.
 */
package com.talnenix.latestnews.otherActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class AboutActivityContextListener
  implements OnContextAvailableListener
{
  final DefaultActivityBase activity;
  
  AboutActivityContextListener(DefaultActivityBase myActivityBase)
  {
    activity = myActivityBase;
  }
  
  @Override
  public final void onContextAvailable(Context context)
  {
    activity.injectDefaultActivity();
  }
}
