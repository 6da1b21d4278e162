/*
 * Holds the RemoteMessage reference it was built with and returns it unchanged. There is no
 * setter, so the reference never changes.
 */
package messaging.listener;

import com.google.firebase.messaging.RemoteMessage;

/**
 * One received message, as MessageHandler.onMessageReceived got it.
 */
public final class Message {
    private final RemoteMessage remoteMessage;

    public Message(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    public RemoteMessage getRemoteMessage() {
        return remoteMessage;
    }
}
