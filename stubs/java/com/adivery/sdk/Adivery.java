/*
 * Stand-in for the Adivery SDK (not served by any registry): native ad requests answered from
 * the ads this stand-in holds; no network of the real service.
 */
package com.adivery.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adivery.sdk.networks.adivery.AdiveryNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class Adivery {
    /** headline, description, advertiser, call to action, landing page. */
    private static final String[][] ADS = {
            {"Sample offer A", "A short line about sample offer A.", "Example advertiser", "Open", "https://ads.adivery.example/landing/a"},
            {"Sample offer B", "A short line about sample offer B.", "Example advertiser", "Install", "https://ads.adivery.example/landing/b"},
            {"Sample offer C", "A short line about sample offer C.", "Example advertiser", "Visit", "https://ads.adivery.example/landing/c"},
            {"Sample offer D", "A short line about sample offer D.", "Example advertiser", "More", "https://ads.adivery.example/landing/d"},
    };
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int next;

    private Adivery() {
    }

    static synchronized AdiveryNativeAd nextAd(Context context, String placementId) {
        int i = next++ % ADS.length;
        String[] row = ADS[i];
        return new AdiveryNativeAd(context.getApplicationContext(), placementId, row[0], row[1], row[2], row[3], row[4],
                0xFF2E7D32 + i * 0x1000);
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Loads count ads for the placement; the batch reaches callback.onAdLoaded on the main thread. */
    public static void requestNativeAd(Context context, String placementId, final AdiveryNativeCallback callback,
                                       int count, boolean cacheEnabled) {
        if (placementId == null || placementId.isEmpty() || count <= 0) {
            post(() -> callback.onAdLoadFailed("Invalid placement or count"));
            return;
        }
        List<AdiveryNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(nextAd(context, placementId));
        }
        final NativeAd batch = new NativeAd(ads);
        post(() -> callback.onAdLoaded(batch));
    }
}
