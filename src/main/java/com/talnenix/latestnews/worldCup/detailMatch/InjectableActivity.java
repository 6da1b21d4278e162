/*
 * Base activity that gives DetailMatchActivity Hilt injection. The constructor registers a
 * ContextReadyListener, which calls injectIfNeeded once a context exists. That method casts the
 * lazily built component to ActivityInjector and injects the subclass.
 */
package com.talnenix.latestnews.worldCup.detailMatch;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

abstract class InjectableActivity extends RuntimePermissionsActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * This flag is set before inject runs, so repeated context callbacks inject at most once.
     */
    private boolean injected = false;
    private final Object componentLock = new Object();

    // lazily created component manager
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    InjectableActivity() {
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent())
                    .inject((DetailMatchActivity) this);
        }
    }

}
