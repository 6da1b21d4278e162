/*
 * Bridges the activity's context-available callback to Hilt injection. Hilt_ConversationActivity
 * registers one instance in its constructor, and each callback calls the activity's inject, which
 * ignores calls after the first.
 */
package com.talnenix.latestnews.conversation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ConversationActivityInjector implements OnContextAvailableListener {
    final Hilt_ConversationActivity activity;

    ConversationActivityInjector(Hilt_ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The context argument is unused; only the moment of the callback matters, so injection
        // happens as the activity is being created.
        activity.inject();
    }
}
