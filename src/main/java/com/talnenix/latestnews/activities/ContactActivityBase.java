/*
 * Gives ContactActivity a Hilt activity component created on first use and injects its fields
 * once. The injection starts from the ContactInjectListener added in the constructor, when the
 * activity's context becomes available.
 */
package com.talnenix.latestnews.activities;

import com.talnenix.latestnews.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class ContactActivityBase extends BaseActivity implements GeneratedComponentManager<Object>
{
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;
    
    ContactActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ContactInjectListener(this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Double-checked locking with the volatile field lets concurrent callers share a single
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    protected final void injectContactActivity() {
        // Later calls return at once, and the cast needs this object to be a ContactActivity.
        if (!this.injected) {
            this.injected = true;
            ((ContactInjector)this.generatedComponent()).injectContact((ContactActivity)this);
        }
    }
}
