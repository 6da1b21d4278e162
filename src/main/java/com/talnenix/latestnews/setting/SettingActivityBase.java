/*
 * Hilt base for SettingNewActivity. The constructor registers a listener that injects the activity
 * when its context becomes available. get2() lazily builds a single ActivityComponentManager and
 * returns its component, which injectActivityOnce casts to SettingActivityInjector.
 */
package com.talnenix.latestnews.setting;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import app.util2.Provider2;

abstract class SettingActivityBase extends RuntimePermissionsActivity implements Provider2 {

    private final Object componentLock = new Object();

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private boolean injected = false;

    SettingActivityBase() {
        this.addOnContextAvailableListener(new SettingActivityReadyListener(this));
    }

    @Override
    public final Object get2() {
        // Checked again inside the lock so that only one manager is created if threads race;
        // volatile makes the write visible.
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
            ((SettingActivityInjector) this.get2()).injectSettingActivity((SettingNewActivity) this);
        }
    }
}
