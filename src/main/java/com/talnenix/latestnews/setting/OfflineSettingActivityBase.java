/*
 * Hilt base for MOfflineSettingActivity. The constructor registers a listener that injects the
 * activity when its context becomes available. get2() lazily creates one ActivityComponentManager
 * and returns its generated component, which injectActivityOnce casts to
 * OfflineSettingActivityInjector.
 */
package com.talnenix.latestnews.setting;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import app.util2.Provider2;

abstract class OfflineSettingActivityBase extends RuntimePermissionsActivity implements Provider2 {

    private final Object componentLock = new Object();

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private boolean injected = false;

    OfflineSettingActivityBase() {
        this.addOnContextAvailableListener(new OfflineSettingReadyListener(this));
    }

    @Override
    public final Object get2() {
        // The volatile field and the repeated null check under componentLock keep racing threads
        // from creating two managers.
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
            ((OfflineSettingActivityInjector) this.get2()).injectOfflineSettingActivity((MOfflineSettingActivity) this);
        }
    }
}
