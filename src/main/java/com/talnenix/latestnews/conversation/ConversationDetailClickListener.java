/*
 * Click listener that sends a tap to one of two static handlers on ConversationDetailActivity. The
 * handler is chosen by the action code fixed at construction, so one class can serve two different
 * buttons.
 */
package com.talnenix.latestnews.conversation;

import android.view.View;

public final class ConversationDetailClickListener implements View.OnClickListener {
    public final int action;
    public final ConversationDetailActivity activity;

    public ConversationDetailClickListener(ConversationDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 selects the first handler; every other value, not just 1, falls through to the
        // second.
        switch (action) {
            case 0:
                ConversationDetailActivity.onFirstActionClick(activity);
                break;
            default:
                ConversationDetailActivity.onSecondActionClick(activity);
                break;
        }
    }
}
