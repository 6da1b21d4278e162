/*
 * Supplies CoreActivity with a Hilt activity component built on demand and runs its field
 * injection a single time. The CoreInjectListener registered in the constructor starts that
 * injection once the context is available.
 */
package com.talnenix.latestnews.activities;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class CoreActivityBase extends RuntimePermissionsActivity implements GeneratedComponentManager<Object>
{
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;
    
    CoreActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new CoreInjectListener(this));
    }
    
    @Override
    public final Object generatedComponent() {
        // The volatile field checked twice around the lock guarantees one manager even under
        // concurrent calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    protected final void injectCoreActivity() {
        // The flag skips repeat injection, and the cast fails unless this object is a
        // CoreActivity.
        if (!this.injected) {
            this.injected = true;
            ((CoreInjector)this.generatedComponent()).injectCore((CoreActivity)this);
        }
    }
}
