package com.talnenix.latestnews.sport;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.a_2;

import app.util2.b_2;

abstract class InjectableActivity extends RuntimePermissionsActivity implements b_2 {

    /**
     * Double-checked locking. componentManager must stay volatile so no thread sees a partly built
     * instance.
     */
    private final Object componentLock = new Object();
    private volatile a_2 componentManager;
    private boolean injected = false;

    @Override
    public final Object i() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    /**
     * The callback is handed over at construction, so injection is in place before onCreate code
     * uses it.
     */
    InjectableActivity() {
        J0(new ContextAvailableCallback(this));
    }

    protected final void injectMembers() {
        // This flag makes injection run at most once, even if the callback fires again.
        if (!this.injected) {
            this.injected = true;
            ((SportActivityInjector) i()).injectSportActivity((SportActivity) this);
        }
    }
}
