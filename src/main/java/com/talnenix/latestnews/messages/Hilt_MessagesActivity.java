/*
 * Gives the activity a lazily built component and injects it once. The constructor registers a
 * listener that calls injectIfNeeded when a Context becomes available, and get2() creates the
 * manager under componentLock behind a volatile double check.
 */
package com.talnenix.latestnews.messages;

import com.talnenix.latestnews.base.BaseActivity;

public abstract class Hilt_MessagesActivity extends BaseActivity implements app.util2.Provider2 {

   private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   Hilt_MessagesActivity() {
      addOnContextAvailableListener(new ActivityInjectionListener(this));
   }

   @Override
   public final Object get2() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   protected final void injectIfNeeded() {
      if (!this.injected) {
         // The flag is set before inject runs, so any repeat call does nothing.
         this.injected = true;
         ((MessagesActivityInjector)this.get2()).inject((MessagesActivity) this);
      }
   }
}
