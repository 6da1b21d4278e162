/*
 * Base class for WeatherActivity that runs dependency injection once, when the activity's context
 * is available. The constructor registers a WeatherContextListener, whose callback calls
 * injectWeather, and that method casts the lazily created component to WeatherInjector.
 */
package com.talnenix.latestnews.weather;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Injects {@link WeatherActivity} once its context is available.
 */
abstract class WeatherBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that reads it as non-null also sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes repeated context callbacks skip injection after the first one.
     */
    private boolean injected = false;

    WeatherBaseActivity() {
        addOnContextAvailableListener(new WeatherContextListener(this));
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
     * The cast to WeatherActivity means any other subclass would fail here with
     * ClassCastException.
     */
    protected final void injectWeather() {
        if (!injected) {
            injected = true;
            ((WeatherInjector) generatedComponent()).injectWeather((WeatherActivity) this);
        }
    }
}
