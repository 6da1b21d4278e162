package app.download;

final class EventDispatchThread extends Thread {
    EventDispatchThread(String str) {
        this.event = str;
    }

    final String event;

    @Override
    public final void run() {
        // "e-1", "eb-1" and "ok" build the e_2 overload. Any other non-empty string builds the g_2
        // one. An empty string passes nothing, and a null string throws.
        String event = this.event;
        // the null argument only selects the constructor overload
        if (event.length() > 0 && event.contentEquals("e-1")) {
            bg.c_2.b().g(new ProfileUpdateEvent((androidx.datastore.preferences.protobuf.e_2) null));
        } else if (event.length() <= 0 || !event.contentEquals("eb-1")) {
            if (event.length() > 0) {
                if (event.contentEquals("ok")) {
                    bg.c_2.b().g(new ProfileUpdateEvent((androidx.datastore.preferences.protobuf.e_2) null));
                    return;
                }
            }
            if (event.length() > 0) {
                bg.c_2.b().g(new ProfileUpdateEvent((androidx.core.os.g_2) null));
            }
        } else {
            bg.c_2.b().g(new ProfileUpdateEvent((androidx.datastore.preferences.protobuf.e_2) null));
        }
    }
}
