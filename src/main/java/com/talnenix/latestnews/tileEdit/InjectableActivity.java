/*
 * Base activity that wires Hilt injection for TileEditeActivity. The constructor registers an
 * InjectCallback, which calls injectActivity once a context is available. generatedComponent
 * lazily builds a single ActivityComponentManager and returns its component, which injectActivity
 * casts to ActivityInjector. The injected flag makes any later callback do nothing.
 */
package com.talnenix.latestnews.tileEdit;

import com.talnenix.latestnews.base.BaseActivity;

abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    /**
     * volatile so the double-checked read in generatedComponent sees a fully built object.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;
    private boolean injected = false;

    InjectableActivity() {
        addOnContextAvailableListener(new InjectCallback(this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    protected final void injectActivity() {
        if (!injected) {
            injected = true;
            // The cast to TileEditeActivity means only that subclass can use this base.
            ActivityInjector injector = (ActivityInjector) generatedComponent();
            injector.injectTileEditeActivity((TileEditeActivity) this);
        }
    }
}
