/*
 * Base class for FindCityActivity that runs dependency injection once, when the activity's context
 * becomes available. The constructor registers a FindCityContextListener, whose callback calls
 * injectFindCity; that method builds the component manager lazily under a lock and casts its
 * component to FindCityInjector.
 */
package com.talnenix.latestnews.weather;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Injects {@link FindCityActivity} once its context is available.
 */
abstract class FindCityBaseActivity extends RuntimePermissionsActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that reads it as non-null also sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injectFindCity so that repeated context callbacks inject only once.
     */
    private boolean injected = false;

    FindCityBaseActivity() {
        addOnContextAvailableListener(new FindCityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // lazily created with double-checked locking
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * The cast to FindCityActivity means any other subclass would fail here with
     * ClassCastException.
     */
    protected final void injectFindCity() {
        if (!injected) {
            injected = true;
            ((FindCityInjector) generatedComponent()).injectFindCity((FindCityActivity) this);
        }
    }
}
