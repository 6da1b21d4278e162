/*
 * Hilt base for NotifSettingActivity. The constructor registers a listener that injects the
 * activity once its context becomes available. get2() creates the ActivityComponentManager lazily
 * and returns its generated component, which injectActivityOnce casts to
 * NotifSettingActivityInjector.
 */
package com.talnenix.latestnews.setting;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import app.util2.Provider2;

abstract class NotifSettingActivityBase extends RuntimePermissionsActivity implements Provider2 {
    private final Object componentLock = new Object();

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private boolean injected = false;

    NotifSettingActivityBase() {
        this.addOnContextAvailableListener(new NotifSettingReadyListener(this));
    }

    @Override
    public final Object get2() {
        // Double-checked locking: volatile and the second null check inside the lock ensure only
        // one manager is created even if threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    protected final void injectActivityOnce() {
        if (!this.injected) {
            this.injected = true;
            ((NotifSettingActivityInjector) this.get2()).injectNotifSettingActivity((NotifSettingActivity) this);
        }
    }
}
