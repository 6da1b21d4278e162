package app.download;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Shows a toast unless the same text was shown less than 3.5 s ago, so a burst of offline
 * fallbacks shows one warning.
 */
public final class ToastThrottle {
    private static final long INTERVAL_MS = 3500;
    private static String lastText;
    private static long lastTime;

    private ToastThrottle() {
    }

    public static synchronized void showThrottledToast(Context context, String text) {
        long now = SystemClock.elapsedRealtime();
        if (text != null && text.equals(lastText) && now - lastTime < INTERVAL_MS) return;
        lastText = text;
        lastTime = now;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
