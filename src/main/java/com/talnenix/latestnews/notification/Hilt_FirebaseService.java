/*
 * Creates one ServiceComponentManager per service with double-checked locking, then uses the
 * component it yields to inject the concrete FirebaseService a single time.
 */
package com.talnenix.latestnews.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for FirebaseService: builds the service component on first use and injects the
 * service once, in onCreate before the superclass runs.
 */
public abstract class Hilt_FirebaseService extends FirebaseMessagingService
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager published inside the lock is seen fully built by threads that read it
     * outside the lock.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs first so the service's fields are set before the messaging base class
        // starts.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check, because another thread may have created the manager while this one
                // waited for the lock.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so a re-entrant call made during injection does not inject
            // again.
            injected = true;
            ((NotificationServiceInjector) generatedComponent()).injectFirebaseService((FirebaseService) this);
        }
    }
}
