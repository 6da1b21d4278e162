/*
 * Base of PeopleActivity that owns its Hilt activity component and its injection that runs once. A
 * PeopleActivityContextListener added in the constructor calls injectPeopleActivity when the
 * context becomes available, and generatedComponent creates the manager lazily.
 */
package com.talnenix.latestnews.peopleTalk;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class PeopleActivityBase
  extends RuntimePermissionsActivity
  implements GeneratedComponentManager<Object>
{
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  
  PeopleActivityBase()
  {
    addOnContextAvailableListener(new PeopleActivityContextListener(this));
  }
  
  @Override
  public final Object generatedComponent()
  {
    // Double-checked: the lock is taken only while the volatile manager is still null.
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
  
  protected final void injectPeopleActivity()
  {
    if (!injected)
    {
      // Set before the call so that a repeated context callback does not inject twice.
      injected = true;
      ((PeopleActivityComponent)generatedComponent()).injectPeopleActivity((PeopleActivity)this);
    }
  }
}
