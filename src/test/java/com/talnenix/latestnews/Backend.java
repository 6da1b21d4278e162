package com.talnenix.latestnews;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.talnenix.stub.BackendServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The backend stand-in, started once for the test JVM, and a bounded wait that idles the main looper. */
public final class Backend {
    private static BackendServer server;

    private Backend() {}

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        }
        return server;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; false after timeoutMs. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
