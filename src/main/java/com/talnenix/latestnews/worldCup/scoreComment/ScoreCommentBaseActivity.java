/*
 * Lazily builds the Hilt activity component and injects ScoreCommentActivity through it, once. The
 * constructor registers an ActivityInjector, so inject runs when the context becomes available.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class ScoreCommentBaseActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {

  /**
   * volatile so the double-checked lock in generatedComponent publishes a fully built manager to
   * other threads.
   */
  private volatile ActivityComponentManager hiltComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ScoreCommentBaseActivity() {
    addOnContextAvailableListener(new ActivityInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    if (hiltComponentManager == null) {
      synchronized (componentLock) {
        if (hiltComponentManager == null) {
          hiltComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return hiltComponentManager.generatedComponent();
  }

  protected final void inject() {
    // The flag turns repeat context callbacks into no-ops; the casts require this instance to be a
    // ScoreCommentActivity and the component to implement ScoreCommentComponent.
    if (!injected) {
      injected = true;
      ((ScoreCommentComponent) generatedComponent()).inject((ScoreCommentActivity) this);
    }
  }
}
