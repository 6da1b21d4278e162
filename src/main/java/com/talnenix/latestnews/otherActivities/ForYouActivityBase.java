/*
 * Supplies ForYouActivity with a Hilt activity component created lazily and an injection that runs
 * only once. A DefaultActivityContextListener registered in the constructor triggers
 * injectForYouActivity when the context is ready.
 */
package com.talnenix.latestnews.otherActivities;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class ForYouActivityBase
  extends RuntimePermissionsActivity
  implements GeneratedComponentManager<Object>
{
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
  
  ForYouActivityBase()
  {
    addOnContextAvailableListener(new DefaultActivityContextListener(this));
  }
  
  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking: once the volatile manager is set, the fast path skips the lock.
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
  
  protected final void injectForYouActivity()
  {
    if (!injected)
    {
      // Marked first so that only one injection runs per instance.
      injected = true;
      ((ForYouActivityComponent)generatedComponent()).injectForYouActivity((ForYouActivity)this);
    }
  }
}
