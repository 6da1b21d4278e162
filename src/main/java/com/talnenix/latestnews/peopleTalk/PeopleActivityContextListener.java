/*
 * Passes the context-available event on to PeopleActivityBase by calling its injectPeopleActivity,
 * which injects only the first time it runs for that activity.
 */
package com.talnenix.latestnews.peopleTalk;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class PeopleActivityContextListener
  implements OnContextAvailableListener
{
  final PeopleActivityBase activity;
  
  PeopleActivityContextListener(PeopleActivityBase myActivityBase)
  {
    activity = myActivityBase;
  }
  
  @Override
  public final void onContextAvailable(Context paramContext)
  {
    activity.injectPeopleActivity();
  }
}
