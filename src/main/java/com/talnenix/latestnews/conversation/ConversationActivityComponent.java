/*
 * Injection entry point: Hilt_ConversationActivity casts its activity component to this type and
 * calls inject once.
 */
package com.talnenix.latestnews.conversation;

public interface ConversationActivityComponent {
    void inject(ConversationActivity activity);
}
