package com.talnenix.latestnews.profile.newProfile;

import com.talnenix.latestnews.base.BaseActivity;

abstract class ProfileNewInjectingActivity
        extends BaseActivity
        implements uc.b_2 {
    private final Object componentLock = new Object();
    /**
     * volatile and the double check in i() mean only one component manager is ever created, even
     * across threads.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private boolean injected = false;

    ProfileNewInjectingActivity() {
        this.J0(new ProfileNewContextListener(this));
    }

    @Override
    public final Object i() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }

    protected final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated context callbacks never inject twice.
            this.injected = true;
            ((ProfileNewInjector) this.i()).inject((ProfileNewActivity) this);
        }
    }
}
