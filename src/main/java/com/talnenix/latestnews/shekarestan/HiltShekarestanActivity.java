/*
 * Base for ShekarestanActivity that lazily creates one Hilt activity component manager and uses it
 * to inject the activity once. The constructor registers ShekarestanInjectCallback, the callback
 * calls injectShekarestan, and that method gets the component through generatedComponent. The
 * manager is built under the lock after a second null check, and the volatile field lets other
 * threads see it once set.
 */
package com.talnenix.latestnews.shekarestan;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

abstract class HiltShekarestanActivity extends RuntimePermissionsActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    HiltShekarestanActivity() {
        // Registers a ShekarestanInjectCallback whose onContextAvailable calls injectShekarestan,
        // so injection is triggered by that callback.
        addOnContextAvailableListener(new ShekarestanInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this.lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    protected final void injectShekarestan() {
        if (!injected) {
            // Set before injecting, so a repeated callback never injects twice.
            injected = true;
            ((ShekarestanComponent) generatedComponent()).injectShekarestanActivity((ShekarestanActivity) this);
        }
    }
}
