/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): the ad data every stand-in
 * call of this package answers from. Own code; no network of the real service.
 */
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the creatives and the ads handed out, keyed by ad id. */
public final class StandInAdStore {

    /** One creative: title, body, call to action, sponsor, landing page. */
    public static final class Creative {
        public final String adId;
        public final String zoneId;
        public final String title;
        public final String description;
        public final String callToAction;
        public final String sponsored;
        public final String landingUrl;

        Creative(String adId, String zoneId, String[] row) {
            this.adId = adId;
            this.zoneId = zoneId;
            this.title = row[0];
            this.description = row[1];
            this.callToAction = row[2];
            this.sponsored = row[3];
            this.landingUrl = row[4];
        }
    }

    /** The stand-in's ad data: title, description, call to action, sponsor, landing page. */
    private static final String[][] CREATIVES = {
            {"Sample ad one", "A short line about the first sample offer.", "Open", "Sponsored", "https://sdk.mediation.example/landing/1"},
            {"Sample ad two", "A short line about the second sample offer.", "Install", "Sponsored", "https://sdk.mediation.example/landing/2"},
            {"Sample ad three", "A short line about the third sample offer.", "Visit", "Sponsored", "https://sdk.mediation.example/landing/3"},
    };

    private static final Map<String, Creative> ADS = new ConcurrentHashMap<>();
    private static volatile android.app.Application application;
    private static volatile String appKey;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int next;

    private StandInAdStore() {
    }

    /** Kept by Tapsell.initialize. */
    static void init(android.app.Application app, String key) {
        application = app;
        appKey = key;
    }

    /** True once Tapsell.initialize got an application and a non-empty key. */
    public static boolean isReady() {
        return application != null && appKey != null && !appKey.isEmpty();
    }

    public static String appKey() {
        return appKey;
    }

    /** Hands out a new ad for the zone (the creatives rotate) and returns it. */
    public static synchronized Creative newAd(String zoneId) {
        String[] row = CREATIVES[next++ % CREATIVES.length];
        Creative ad = new Creative(UUID.randomUUID().toString(), zoneId, row);
        ADS.put(ad.adId, ad);
        return ad;
    }

    /** The ad handed out under this id, or null. */
    public static Creative find(String adId) {
        return adId == null ? null : ADS.get(adId);
    }

    /**
     * Writes the ad into the template's views (ids of 0 or views not found are skipped). A click on
     * any of them runs onClick and opens the landing page.
     */
    public static void bind(android.view.View root, final Creative ad, int titleId, int descriptionId,
                            int ctaId, int sponsoredId, int logoId, int bannerId, final Runnable onClick) {
        android.view.View.OnClickListener click = v -> {
            if (onClick != null) {
                onClick.run();
            }
            try {
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse(ad.landingUrl));
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            } catch (RuntimeException ignored) {
                // no activity handles the landing page on this device
            }
        };
        setText(root, titleId, ad.title, click);
        setText(root, descriptionId, ad.description, click);
        setText(root, ctaId, ad.callToAction, click);
        setText(root, sponsoredId, ad.sponsored, null);
        int color = 0xFF1565C0 + Math.floorMod(ad.adId.hashCode(), 0x40) * 0x100;
        for (int id : new int[]{logoId, bannerId}) {
            android.view.View v = id == 0 ? null : root.findViewById(id);
            if (v instanceof android.widget.ImageView) {
                ((android.widget.ImageView) v).setImageDrawable(new android.graphics.drawable.ColorDrawable(color));
                v.setOnClickListener(click);
            }
        }
    }

    private static void setText(android.view.View root, int id, String text, android.view.View.OnClickListener click) {
        android.view.View v = id == 0 ? null : root.findViewById(id);
        if (v instanceof android.widget.TextView) {
            ((android.widget.TextView) v).setText(text);
            if (click != null) {
                v.setOnClickListener(click);
            }
        }
    }

    /** Callbacks reach the caller on the main thread, as the real SDK's do. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
