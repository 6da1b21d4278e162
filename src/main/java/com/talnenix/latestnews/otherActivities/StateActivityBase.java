/*
 * Gives StateActivity a Hilt activity component built on first request and a member injection that
 * runs once. The constructor registers a ForYouActivityContextListener, which starts the injection
 * once the context exists.
 */
package com.talnenix.latestnews.otherActivities;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class StateActivityBase
  extends RuntimePermissionsActivity
  implements GeneratedComponentManager<Object>
{
  /**
   * Read without the lock on the fast path, so it is volatile to publish the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  
  StateActivityBase()
  {
    addOnContextAvailableListener(new ForYouActivityContextListener(this));
  }
  
  @Override
  public final Object generatedComponent()
  {
    if (componentManager == null) {
      synchronized (componentLock)
      {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
  
  protected final void injectStateActivity()
  {
    if (!injected)
    {
      // The cast requires the component to implement StateActivityComponent.
      injected = true;
      ((StateActivityComponent)generatedComponent()).injectStateActivity((StateActivity)this);
    }
  }
}
