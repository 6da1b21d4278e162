package com.talnenix.latestnews.home;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

abstract class HiltHomeActivity extends RuntimePermissionsActivity implements uc.b_2 {

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Injects HomeActivity at most once. The flag is set before the call, so a re-entrant call is
     * ignored.
     */
    protected final void inject() {
        if (!injected) {
            injected = true;
            ((HomeActivityEntryPoint) i()).injectActivity((HomeActivity) this);
        }
    }

    /**
     * Double-checked lazy creation. The volatile field makes the unlocked null check safe to read.
     */
    @Override
    public final Object i() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.i();
    }

    HiltHomeActivity() {
        // Registered in the constructor so that HomeContextListener can trigger inject() later.
        J0(new HomeContextListener(this));
    }
}
