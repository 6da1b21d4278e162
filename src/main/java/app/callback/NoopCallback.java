/*
 * A stateless singleton listener whose handle method dereferences the message and then throws a
 * NullPointerException through throw null.
 */
package app.callback;

import messaging.listener.Message;
import messaging.listener.MessageListener;

public final class NoopCallback implements MessageListener {
    /**
     * The only instance, because the private constructor blocks creation elsewhere.
     */
    public static final NoopCallback INSTANCE = new NoopCallback();

    private NoopCallback() {
    }

    @Override
    public final void handle(Message message) {
        message.getClass();
        throw null;
    }
}
