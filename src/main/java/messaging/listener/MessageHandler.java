/*
 * Contract for push messages: listeners register together with the executor to run on, and each
 * RemoteMessage arrives through onMessageReceived.
 */
package messaging.listener;

import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.Executor;

public interface MessageHandler {
    void addListener(Executor executor, MessageListener messageListener);

    void onMessageReceived(RemoteMessage remoteMessage);
}
