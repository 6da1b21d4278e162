package com.talnenix.latestnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.download.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import com.talnenix.stub.BackendServer;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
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
        try {
            rearmClicks();
            dropEarlierSubscribers();
            forgetFileRoots();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Stores the seeded user's profile and a token the stand-in knows, as the login flow does. */
    public static String signIn(BackendServer server, String id) {
        String token = "tok-" + id;
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if (!id.equals(u.getAsJsonObject().get("ID").getAsString())) continue;
            server.state.getAsJsonObject("tokens").addProperty(token, id);
            JsonObject answer = u.getAsJsonObject().deepCopy();
            answer.addProperty("access_token", token);
            new UserSession(RuntimeEnvironment.getApplication()).saveProfile(new Gson().fromJson(answer, UserProfile.class));
        }
        return token;
    }

    /** Waits, at most 3 s, until the stand-in has had no new request for 150 ms. */
    static void quiet() {
        if (server == null) return;
        long end = System.currentTimeMillis() + 3_000;
        int seen = -1;
        while (System.currentTimeMillis() < end && seen != server.requests.size()) {
            seen = server.requests.size();
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** ButterKnife's debounced clicks are re-armed by a main-looper message that an ended test may never run. */
    public static void rearmClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** FileProvider keeps the folders it serves in a static cache; each test's app has new ones, as a new process would. */
    private static void forgetFileRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Screens and services of earlier tests in this JVM stay registered with the static EventBus, as no new process would. */
    private static void dropEarlierSubscribers() throws ReflectiveOperationException {
        EventBus bus = EventBus.getDefault();
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
            Context context = subscriber instanceof Fragment ? ((Fragment) subscriber).getContext()
                    : subscriber instanceof Context ? (Context) subscriber : null;
            boolean fragment = subscriber instanceof Fragment;
            if ((fragment && context == null) || (context != null && context.getApplicationContext() != RuntimeEnvironment.getApplication())) {
                bus.unregister(subscriber);
            }
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds; false after timeoutMs.
     * The condition is read under the stand-in's state lock, which its handlers hold while they change it.
     */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (holds(condition)) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return holds(condition);
    }

    private static boolean holds(BooleanSupplier condition) {
        if (server == null) return condition.getAsBoolean();
        synchronized (server.state) {
            return condition.getAsBoolean();
        }
    }
}
