/*
 * Base activity that wires Hilt into the edit-profile screen. The constructor registers a context
 * listener that calls injectIfNeeded once the context is ready. That call builds the activity
 * component lazily through generatedComponent and injects into this instance a single time.
 */
package com.talnenix.latestnews.profile.newProfile;

import com.talnenix.latestnews.base.BaseActivity;

public abstract class EditProfileInjectingActivity
        extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * volatile and the double check in generatedComponent() mean only one component manager is
     * ever created, even across threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private boolean injected = false;

    EditProfileInjectingActivity() {
        this.addOnContextAvailableListener(new EditProfileContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    protected final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a second call does nothing. The cast below
            // means only an EditProfileNewActivity can use this base; any other subclass fails
            // with ClassCastException.
            this.injected = true;
            ((EditProfileInjector) this.generatedComponent()).inject((EditProfileNewActivity) this);
        }
    }
}
