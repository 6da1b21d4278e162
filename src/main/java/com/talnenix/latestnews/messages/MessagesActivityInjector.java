/*
 * Injection entry point; injectIfNeeded casts the activity component to this type.
 */
package com.talnenix.latestnews.messages;

public interface MessagesActivityInjector {
    void inject(MessagesActivity messagesActivity);
}
