/*
 * Context-ready callback that keeps a StateActivityBase and calls its injectStateActivity; that
 * method injects only on its first call.
 */
package com.talnenix.latestnews.otherActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ForYouActivityContextListener
  implements OnContextAvailableListener
{
  final StateActivityBase activity;
  
  ForYouActivityContextListener(StateActivityBase myActivityBase)
  {
    activity = myActivityBase;
  }
  
  @Override
  public final void onContextAvailable(Context context)
  {
    activity.injectStateActivity();
  }
}
