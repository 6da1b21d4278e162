package scheduler;

import android.os.Message;

/**
 * Marks handler messages as asynchronous.
 */
public final class AsyncMessages {

    /**
     * Asynchronous messages are not held back by synchronization barriers in the looper's queue.
     */
    public static void makeAsync(Message message) {
        message.setAsynchronous(true);
    }
}
