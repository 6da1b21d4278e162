/*
 * Hilt base for the comment-sending activity. The constructor registers a listener that calls
 * injectActivity once the context is ready. generatedComponent lazily builds the activity
 * component manager, and the injection casts the result to CommentSendInjector.
 */
package com.talnenix.latestnews.comment;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class CommentSendActivityBase extends RuntimePermissionsActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    private final Object lock = new Object();

    CommentSendActivityBase() {
        // Injection runs once the activity's context becomes available.
        addOnContextAvailableListener(new CommentSendActivityListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field creates the manager at most once across
        // threads.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * The flag limits injection to the first call; the cast throws unless this object is a
     * CommentSendActivity.
     */
    protected final void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((CommentSendInjector) this.generatedComponent()).inject((CommentSendActivity) this);
        }
    }
}
