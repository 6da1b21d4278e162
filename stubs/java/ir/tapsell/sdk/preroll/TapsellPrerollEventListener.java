/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): IMA ad events of a pre-roll.
 */
package ir.tapsell.sdk.preroll;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public interface TapsellPrerollEventListener {
    void onAdEvent(AdEvent adEvent);
}
