/*
 * Builds a single Hilt activity component for DefaultActivity on first use and injects the
 * activity once. The constructor registers an AboutActivityContextListener, and its context
 * callback calls injectDefaultActivity.
 */
package com.talnenix.latestnews.otherActivities;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class DefaultActivityBase
  extends RuntimePermissionsActivity
  implements GeneratedComponentManager<Object>
{
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  
  DefaultActivityBase()
  {
    addOnContextAvailableListener(new AboutActivityContextListener(this));
  }
  
  @Override
  public final Object generatedComponent()
  {
    if (componentManager == null) {
      synchronized (componentLock)
      {
        // Rechecked under the lock so that two threads that both saw null still create only one
        // manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
  
  protected final void injectDefaultActivity()
  {
    // The flag is set before injecting, so later context callbacks skip the injection.
    if (!injected)
    {
      injected = true;
      ((DefaultActivityComponent)generatedComponent()).injectDefaultActivity((DefaultActivity)this);
    }
  }
}
