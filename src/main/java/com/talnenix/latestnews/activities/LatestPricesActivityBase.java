/*
 * Builds a Hilt activity component for LatestPricesActivity on first request and injects its
 * fields once. The LatestPricesInjectListener added in the constructor triggers injection when the
 * activity's context becomes available.
 */
package com.talnenix.latestnews.activities;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class LatestPricesActivityBase extends RuntimePermissionsActivity implements GeneratedComponentManager<Object>
{
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;
    
    LatestPricesActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new LatestPricesInjectListener(this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Checking the volatile field before and inside the lock ensures racing threads end up
        // with the same single manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    protected final void injectLatestPricesActivity() {
        // A set flag returns at once, and the cast requires this object to be a
        // LatestPricesActivity.
        if (!this.injected) {
            this.injected = true;
            ((LatestPricesInjector)this.generatedComponent()).injectLatestPrices((LatestPricesActivity)this);
        }
    }
}
