/*
 * Gives FindActivity its dependency-injection component and injects it exactly once. The
 * constructor registers ContextAvailableListener, whose callback calls injectActivity. That method
 * creates the ActivityComponentManager lazily and injects through FindActivityEntryPoint.
 */
package com.talnenix.latestnews.search;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class SearchBaseActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {
   private volatile ActivityComponentManager component;
   private final Object componentLock = new Object();
   private boolean injected = false;

   SearchBaseActivity() {
      this.addOnContextAvailableListener(new ContextAvailableListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on a volatile field, so only one manager is created even when
      // several threads ask at the same time.
      if (this.component == null) {
         synchronized (this.componentLock) {
            if (this.component == null) {
               this.component = new ActivityComponentManager(this);
            }
         }
      }

      return this.component.generatedComponent();
   }

   protected final void injectActivity() {
      // The flag turns repeat calls into no-ops. The cast requires the concrete activity to be a
      // FindActivity.
      if (!this.injected) {
         this.injected = true;
         ((FindActivityEntryPoint) this.generatedComponent()).inject((FindActivity) this);
      }
   }
}
