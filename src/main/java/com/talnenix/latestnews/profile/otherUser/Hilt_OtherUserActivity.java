/*
 * Hilt base activity that lazily builds its activity component and injects OtherUserActivity
 * members once. Injection is triggered by a listener registered in the constructor, which fires
 * when the context becomes available.
 */
package com.talnenix.latestnews.profile.otherUser;

import app.util2.Provider2;

import com.talnenix.latestnews.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_OtherUserActivity
    extends BaseActivity
    implements Provider2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_OtherUserActivity() {
    addOnContextAvailableListener(new OtherUserActivityContextListener(this));
  }

  /**
   * Returns the generated component used to inject members into the activity.
   */
  @Override
  public final Object get2() {
    // Double-checked locking on the volatile field creates a single manager even with concurrent
    // callers, and later calls skip the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  protected final void inject() {
    // The flag limits injection to one run, however often the listener fires.
    if (!injected) {
      injected = true;
      ((OtherUserActivityInjector) get2()).inject((OtherUserActivity) this);
    }
  }
}
