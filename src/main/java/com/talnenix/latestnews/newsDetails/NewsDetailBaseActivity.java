package com.talnenix.latestnews.newsDetails;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

// Hilt base class that injects NewsDetailActivityNew
abstract class NewsDetailBaseActivity extends RuntimePermissionsActivity implements uc.b_2 {

    private volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    NewsDetailBaseActivity() {
        J0(new ActivityComponentCallback(this));
    }

    /**
     * Double-checked locking: the field is volatile so other threads see a fully constructed
     * manager, and the lock ensures only one is created.
     */
    @Override
    public final Object i() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return activityComponentManager.i();
    }

    protected final void injectDependencies() {
        // The flag is set before injecting, so a re-entrant call during injection does not inject
        // twice.
        if (!injected) {
            injected = true;
            // The component must be a NewsDetailComponent and this activity a
            // NewsDetailActivityNew, or the casts throw.
            NewsDetailComponent component =  ((NewsDetailComponent) i());
            component.onDetailReady((NewsDetailActivityNew)this);
        }
    }
}
