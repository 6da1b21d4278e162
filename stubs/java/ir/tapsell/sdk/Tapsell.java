/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): only the members the
 * in-tree Legacy adapter calls. Ads answer from StandInAdStore; no network of the real service.
 */
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

public final class Tapsell {
    private Tapsell() {
    }

    public static void initialize(Application app, String key) {
        StandInAdStore.init(app, key);
    }

    public static void requestAd(Context context, final String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        if (!StandInAdStore.isReady()) {
            StandInAdStore.post(() -> listener.onError("Tapsell is not initialized"));
            return;
        }
        final StandInAdStore.Creative ad = StandInAdStore.newAd(zoneId);
        StandInAdStore.post(() -> listener.onAdAvailable(ad.adId));
    }

    /** The VAST tag of the zone, on the ad stand-in host; null before initialize or without a zone. */
    public static String getVastTag(String zoneId) {
        if (!StandInAdStore.isReady() || zoneId == null || zoneId.isEmpty()) {
            return null;
        }
        return "https://sdk.mediation.example/vast/" + zoneId + "?key=" + StandInAdStore.appKey();
    }
}
