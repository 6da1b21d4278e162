/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): told when a pre-roll's ads
 * loader exists.
 */
package ir.tapsell.sdk.preroll;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public interface TapsellPrerollAdsLoaderListener {
    void onAdsLoaderCreated(ImaAdsLoader adsLoader);
}
