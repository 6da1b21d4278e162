package messaging.listener;

/**
 * Receives each message a MessageHandler passes on, on the executor it was registered with.
 */
public interface MessageListener {
    void handle(Message message);
}
