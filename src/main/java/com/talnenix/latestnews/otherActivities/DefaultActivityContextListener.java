/*
 * Listener bound to a ForYouActivityBase that calls its injectForYouActivity once the activity's
 * context becomes available; the injection itself happens only on the first call.
 */
package com.talnenix.latestnews.otherActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class DefaultActivityContextListener
  implements OnContextAvailableListener
{
  final ForYouActivityBase activity;
  
  DefaultActivityContextListener(ForYouActivityBase myActivityBase)
  {
    activity = myActivityBase;
  }
  
  @Override
  public final void onContextAvailable(Context context)
  {
    activity.injectForYouActivity();
  }
}
