/*
 * Links the detail activity's context-available callback to Hilt injection.
 * Hilt_ConversationDetailActivity registers it in its constructor, and every callback forwards to
 * inject, which runs the injection only the first time.
 */
package com.talnenix.latestnews.conversation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ConversationDetailActivityInjector implements OnContextAvailableListener {
    final Hilt_ConversationDetailActivity activity;

    ConversationDetailActivityInjector(Hilt_ConversationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
