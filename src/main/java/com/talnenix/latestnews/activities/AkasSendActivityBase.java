/*
 * Gives AkasSendActivity a lazily built Hilt activity component and injects its dependencies once.
 * The injection is triggered by a listener registered in the constructor, which fires when the
 * activity's context becomes available.
 */
package com.talnenix.latestnews.activities;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class AkasSendActivityBase extends RuntimePermissionsActivity implements GeneratedComponentManager<Object>
{
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;
    
    AkasSendActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new AkasSendActivityInjectListener(this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field builds the manager at most once, even if
        // threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    protected final void injectAkasSendActivity() {
        // The flag turns repeat calls into no-ops, and the cast requires this object to be an
        // AkasSendActivity.
        if (!this.injected) {
            this.injected = true;
            ((AkasSendInjector)this.generatedComponent()).injectAkasSend((AkasSendActivity)this);
        }
    }
}
