package com.talnenix.latestnews.activities;

import app.util2.Provider2;

abstract class LatestPricesActivityBase extends RuntimePermissionsActivity implements Provider2
{
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock;
    private boolean injected;
    
    LatestPricesActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.J0(new LatestPricesInjectListener(this));
    }
    
    @Override
    public final Object get2() {
        // The double check under componentLock ensures a single manager for each activity.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }
    
    protected final void injectLatestPricesActivity() {
        // Set before injecting, so re-entry during injection returns at once.
        if (!this.injected) {
            this.injected = true;
            ((LatestPricesInjector)this.get2()).injectLatestPrices((LatestPricesActivity)this);
        }
    }
}
