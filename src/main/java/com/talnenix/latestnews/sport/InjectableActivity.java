/*
 * Base activity that lazily builds one Hilt ActivityComponentManager and uses its component to
 * inject the SportActivity subclass. The constructor registers a ContextAvailableCallback, so
 * injection runs when the Context arrives. injectMembers casts the component to
 * SportActivityInjector and calls it at most once per instance.
 */
package com.talnenix.latestnews.sport;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class InjectableActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check under componentLock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    InjectableActivity() {
        addOnContextAvailableListener(new ContextAvailableCallback(this));
    }

    protected final void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            ((SportActivityInjector) generatedComponent()).injectSportActivity((SportActivity) this);
        }
    }
}
