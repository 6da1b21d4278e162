package com.talnenix.latestnews.activities;

import com.talnenix.latestnews.base.BaseActivity;

import app.util2.Provider2;

/**
 * Unlike the other bases here, this extends BaseActivity rather than RuntimePermissionsActivity.
 */
abstract class ContactActivityBase extends BaseActivity implements Provider2
{
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock;
    private boolean injected;
    
    ContactActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.J0(new ContactInjectListener(this));
    }
    
    @Override
    public final Object get2() {
        // The second null check inside the lock keeps two threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }
    
    protected final void injectContactActivity() {
        // Injection runs at most once for each instance, even if the listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((ContactInjector)this.get2()).injectContact((ContactActivity)this);
        }
    }
}
