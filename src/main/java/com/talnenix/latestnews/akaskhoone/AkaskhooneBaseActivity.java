/*
 * Lazily creates one Hilt ActivityComponentManager per activity and uses its component to inject
 * the activity once, triggered by a context-available listener added in the constructor.
 */
package com.talnenix.latestnews.akaskhoone;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import app.util2.Provider2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class AkaskhooneBaseActivity extends RuntimePermissionsActivity
        implements Provider2 {

    /**
     * Volatile so the unlocked null check in get2 sees a fully built manager; the locked second
     * check lets only one thread create it.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AkaskhooneBaseActivity() {
        addOnContextAvailableListener(new ActivityAttachCallback(this));
    }

    @Override
    public final Object get2() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }}
        return this.componentManager.generatedComponent();
    }

    protected final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Both casts assume the component implements AkaskhooneActivityCallback and this
            // object is an AkaskhooneActivity; otherwise a ClassCastException is thrown.
            AkaskhooneActivityCallback callback = (AkaskhooneActivityCallback) get2();
            callback.injectAkaskhooneActivity(((AkaskhooneActivity) this));
        }
    }
}
