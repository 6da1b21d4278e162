/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): IMA errors of a pre-roll.
 */
package ir.tapsell.sdk.preroll;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public interface TapsellPrerollErrorListener {
    void onAdError(AdErrorEvent adErrorEvent);
}
