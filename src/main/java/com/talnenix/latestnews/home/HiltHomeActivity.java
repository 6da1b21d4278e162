/*
 * Hilt base for HomeActivity. Its constructor registers HomeContextListener, which calls inject()
 * once a context is available; inject() then uses the lazily built activity component to fill
 * HomeActivity's fields.
 */
package com.talnenix.latestnews.home;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

abstract class HiltHomeActivity extends RuntimePermissionsActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    protected final void inject() {
        // The flag makes injection happen once even if inject() is called again.
        if (!injected) {
            injected = true;
            ((HomeActivityEntryPoint) generatedComponent()).injectActivity((HomeActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field ensures only one manager is built even when
        // threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    HiltHomeActivity() {
        addOnContextAvailableListener(new HomeContextListener(this));
    }
}
