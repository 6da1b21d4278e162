/*
 * Injection entry point that Hilt_ConversationDetailActivity casts its component to before
 * injecting the detail activity.
 */
package com.talnenix.latestnews.conversation;

public interface ConversationDetailComponent {
    void inject(ConversationDetailActivity activity);
}
