package com.talnenix.latestnews.activities;

import app.util2.Provider2;

abstract class AkasSendActivityBase extends RuntimePermissionsActivity implements Provider2
{
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock;
    private boolean injected;
    
    AkasSendActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.J0(new AkasSendActivityInjectListener(this));
    }
    
    @Override
    public final Object get2() {
        // The volatile field plus a second check under the lock make racing callers share one
        // component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }
    
    protected final void injectAkasSendActivity() {
        // The flag is set before injecting, so a repeat or nested call never injects twice.
        if (!this.injected) {
            this.injected = true;
            ((AkasSendInjector)this.get2()).injectAkasSend((AkasSendActivity)this);
        }
    }
}
