/*
 * A base activity that injects NewsDetailActivityNew through Hilt. The constructor registers a
 * callback that calls injectDependencies once a context is available. That method gets the
 * activity component, which is created lazily on first request, and injects at most once.
 */
package com.talnenix.latestnews.newsDetails;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

// Hilt base class that injects NewsDetailActivityNew
abstract class NewsDetailBaseActivity extends RuntimePermissionsActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile, so that double-checked locking in generatedComponent publishes a fully built
     * manager to other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    NewsDetailBaseActivity() {
        addOnContextAvailableListener(new ActivityComponentCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager.generatedComponent();
    }

    protected final void injectDependencies() {
        if (!injected) {
            // The flag is set before injecting, so repeated context callbacks do nothing.
            injected = true;
            NewsDetailComponent component =  ((NewsDetailComponent) generatedComponent());
            // This cast needs every concrete subclass to be a NewsDetailActivityNew.
            component.onDetailReady((NewsDetailActivityNew)this);
        }
    }
}
