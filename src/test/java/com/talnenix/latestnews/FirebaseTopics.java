package com.talnenix.latestnews;

import android.content.Context;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Firebase as the platform starts it, and firebase-messaging's own queue of topic operations. */
public final class FirebaseTopics {
    private FirebaseTopics() {}

    /**
     * The platform installs the manifest's FirebaseInitProvider before the app starts; Robolectric
     * installs no provider, so it is created here, fresh for this test's application.
     */
    public static void firebaseApp() throws Exception {
        FirebaseApp.clearInstancesForTest();
        java.lang.reflect.Method clear = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches");
        clear.setAccessible(true);
        clear.invoke(null);
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
    }

    /** The topic (un)subscriptions firebase-messaging has queued ("S!topic", "U!topic"). */
    public static String topicQueue() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
    }
}
