/*
 * Gives the About activity a Hilt activity component that is built lazily, plus a step that
 * injects the activity only once. The constructor hooks an AboutActivityInjectListener onto
 * context availability, generatedComponent builds the manager on first use, and
 * injectAboutActivity injects through it.
 */
package com.talnenix.latestnews.otherActivities;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class AboutActivityBase
  extends RuntimePermissionsActivity
  implements GeneratedComponentManager<Object>
{
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager published by
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  
  AboutActivityBase()
  {
    addOnContextAvailableListener(new AboutActivityInjectListener(this));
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
  
  protected final void injectAboutActivity()
  {
    if (!injected)
    {
      injected = true;
      ((AboutActivityComponent)generatedComponent()).injectAboutActivity((AboutActivity)this);
    }
  }
}
