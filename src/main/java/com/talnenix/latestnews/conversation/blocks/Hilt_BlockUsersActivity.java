/*
 * A base activity that lazily builds a Hilt component manager and injects its BlockUsersActivity
 * subclass once. The injection is triggered by the context listener that the constructor
 * registers.
 */
package com.talnenix.latestnews.conversation.blocks;

import com.talnenix.latestnews.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_BlockUsersActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_BlockUsersActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates only one manager, even when two
        // threads ask at the same time.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new ActivityComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    protected final void injectIfNecessary() {
        // The flag makes repeat calls do nothing, so injection runs once per activity instance.
        // The cast requires this object to be a BlockUsersActivity.
        if (!this.injected) {
            this.injected = true;
            ((BlockUsersInjector) generatedComponent()).injectBlockUsersActivity((BlockUsersActivity) this);
        }
    }
}
