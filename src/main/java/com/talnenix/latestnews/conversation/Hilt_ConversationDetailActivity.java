/*
 * Hilt base class for ConversationDetailActivity. The constructor registers
 * ConversationDetailActivityInjector, whose callback runs inject; inject builds the activity
 * component lazily via generatedComponent and fills the detail activity's fields on the first call
 * only.
 */
package com.talnenix.latestnews.conversation;

import com.talnenix.latestnews.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ConversationDetailActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the manager written inside the lock is seen fully constructed by threads that
     * read it without locking.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards inject; it flips to true before injecting so repeated callbacks do nothing.
     */
    private boolean injected = false;

    Hilt_ConversationDetailActivity() {
        addOnContextAvailableListener(new ConversationDetailActivityInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: one unsynchronized read for the common case, then a locked
        // re-check so only one manager is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    protected final void inject() {
        if (!injected) {
            injected = true;
            ((ConversationDetailComponent) generatedComponent()).inject((ConversationDetailActivity) this);
        }
    }
}
