package analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's usage analytics: screen views and events (category, action). Every hit goes to the
 * log under the tag "Analytics" and into a short in-memory history that the app can read back.
 */
public final class AnalyticsTracker {
    private static final String TAG = "Analytics";
    private static final int MAX_HITS = 200;
    private static final List<String> hits = new ArrayList<>();

    private AnalyticsTracker() {
    }

    private static void record(String hit) {
        synchronized (hits) {
            if (hits.size() >= MAX_HITS) hits.remove(0);
            hits.add(hit);
        }
        Log.i(TAG, hit);
    }

    /** The most recent hits, oldest first. */
    public static List<String> getRecentHits() {
        synchronized (hits) {
            return Collections.unmodifiableList(new ArrayList<>(hits));
        }
    }

    private static String screenOf(Context context) {
        return context == null ? "" : context.getClass().getSimpleName();
    }

    /** An event: category and action, sent from the screen of context. */
    public static void trackEvent(String category, String action, Context context) {
        record("event " + category + " / " + action + " @" + screenOf(context));
    }

    public static void trackEvent(Activity activity, String category, String action) {
        trackEvent(category, action, activity);
    }

    public static void sendEvent(String category, String action, Context context) {
        trackEvent(category, action, context);
    }

    public static void logEvent(String category, String action, Context context) {
        trackEvent(category, action, context);
    }

    public static void logEvent(Activity activity, String category, String action) {
        trackEvent(category, action, activity);
    }

    public static void log(Activity activity, String category, String action) {
        trackEvent(category, action, activity);
    }

    public static void track(String category, String action, Context context) {
        trackEvent(category, action, context);
    }

    public static void trackAction(String category, String action, Context context) {
        trackEvent(category, action, context);
    }

    /** A screen view under the given name. */
    public static void trackScreen(Context context, String screenName) {
        record("screen " + screenName + " @" + screenOf(context));
    }

    public static void logScreen(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void track(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    /** An opened link, with the label it was opened under. */
    public static void trackUrl(Context context, String label, String url) {
        record("url " + label + " " + url + " @" + screenOf(context));
    }

    /** dp to whole pixels at the density of context. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
