/*
 * Sets up dependency injection for the update-check screen. generatedComponent() builds the Hilt
 * ActivityComponentManager once, on first use, and then passes its component through. inject()
 * casts that component to ActivityCallback and injects this instance as a CheckForUpdateActivity,
 * which only works when the concrete subclass is one. The constructor registers a
 * DialogShownCallback to run once a context is available.
 */
package com.talnenix.latestnews.checkUpdate;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class GeneratedComponentActivity extends RuntimePermissionsActivity
        implements GeneratedComponentManager<Object> {

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    GeneratedComponentActivity() {
        addOnContextAvailableListener(new DialogShownCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the field is volatile, so a manager built inside the lock is
        // fully visible to threads that skip the lock, and at most one manager is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected final void inject() {
        // The flag makes injection run on the first call only, so repeated calls never inject
        // again.
        if (!injected) {
            injected = true;
            ((ActivityCallback) generatedComponent()).injectCheckForUpdate((CheckForUpdateActivity) this);
        }
    }
}
