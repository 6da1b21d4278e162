/*
 * Base for ShekarestanDetailActivity that lazily creates one Hilt activity component manager and
 * uses it to inject the activity once. Its constructor registers DetailInjectCallback, the
 * callback calls injectDetail, and injectDetail casts the component to DetailComponent; the cast
 * of this means the concrete subclass must be ShekarestanDetailActivity.
 */
package com.talnenix.latestnews.shekarestan;

import com.talnenix.latestnews.base.BaseActivity;

public abstract class Hilt_ShekarestanDetailActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private boolean injected = false;
    private final Object lock = new Object();

    Hilt_ShekarestanDetailActivity() {
        // Registers a DetailInjectCallback whose onContextAvailable calls injectDetail, so
        // injection is triggered by that callback, not here.
        addOnContextAvailableListener(new DetailInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field is read without the lock, and the inner null
        // check stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (this.lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected final void injectDetail() {
        if (!injected) {
            // Set before the call, so repeated callbacks never inject twice.
            injected = true;
            ((DetailComponent) generatedComponent()).injectDetailActivity((ShekarestanDetailActivity) this);
        }
    }
}
