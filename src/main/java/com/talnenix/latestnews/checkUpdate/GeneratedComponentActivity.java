package com.talnenix.latestnews.checkUpdate;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import components.ComponentProvider;

/**
 * Base that supplies the generated component and injects into CheckForUpdateActivity, the only
 * subclass the cast in inject() allows.
 */
abstract class GeneratedComponentActivity extends RuntimePermissionsActivity
        implements ComponentProvider {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    GeneratedComponentActivity() {
        J0(new DialogShownCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field publishes the manager to other threads, and
        // the second null check stops two racing threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.i();
    }

    protected final void inject() {
        // Injection runs at most once per instance; later calls do nothing.
        if (!injected) {
            injected = true;
            ((ActivityCallback) generatedComponent()).onResult((CheckForUpdateActivity) this);
        }
    }
}
