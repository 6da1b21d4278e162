/*
 * Thread that turns a result string into a ProfileUpdateEvent posted on the default EventBus.
 * Subscribers with the default thread mode therefore run on this new thread, not on the thread
 * that started it.
 */
package app.download;

final class EventDispatchThread extends Thread {
    EventDispatchThread(String str) {
        this.event = str;
    }

    final String event;

    @Override
    public final void run() {
        // "e-1", "eb-1" and "ok" post SAVED. Any other non-empty string posts FAILED. An empty
        // string passes nothing, and a null string throws.
        String event = this.event;
        if (event.length() > 0 && event.contentEquals("e-1")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.SAVED));
        } else if (event.length() <= 0 || !event.contentEquals("eb-1")) {
            if (event.length() > 0) {
                if (event.contentEquals("ok")) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.SAVED));
                    return;
                }
            }
            if (event.length() > 0) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.FAILED));
            }
        } else {
            // Reached only for exactly "eb-1".
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.SAVED));
        }
    }
}
