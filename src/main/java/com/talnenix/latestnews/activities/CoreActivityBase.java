package com.talnenix.latestnews.activities;

import app.util2.Provider2;

abstract class CoreActivityBase extends RuntimePermissionsActivity implements Provider2
{
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock;
    private boolean injected;
    
    CoreActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.J0(new CoreInjectListener(this));
    }
    
    @Override
    public final Object get2() {
        // The first read skips the lock once the manager exists, and the read under the lock
        // settles any race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }
    
    protected final void injectCoreActivity() {
        // Later calls do nothing. If injectCore throws, the flag stays set.
        if (!this.injected) {
            this.injected = true;
            ((CoreInjector)this.get2()).injectCore((CoreActivity)this);
        }
    }
}
