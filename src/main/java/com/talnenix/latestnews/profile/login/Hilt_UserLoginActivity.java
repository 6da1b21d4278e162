/*
 * Base class for UserLoginActivity that injects the activity through a lazily created
 * ActivityComponentManager. The constructor registers an ActivityContextListener whose callback
 * calls injectIfNeeded; the injected flag turns later calls into no-ops, and the cast requires the
 * concrete subclass to be UserLoginActivity.
 */
package com.talnenix.latestnews.profile.login;

import com.talnenix.latestnews.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.util2.Provider2;

public abstract class Hilt_UserLoginActivity extends BaseActivity implements Provider2 {

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_UserLoginActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object get2() {
        if (componentManager == null) {
            // Double-checked locking on the volatile field keeps one manager per activity.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Injects this activity once. */
    protected final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((UserLoginActivityInjector) get2()).injectUserLoginActivity(
                    (UserLoginActivity) this);
        }
    }

}
