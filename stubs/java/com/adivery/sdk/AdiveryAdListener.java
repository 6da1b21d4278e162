/*
 * Stand-in for the Adivery SDK (not served by any registry): callbacks of an AdiveryNativeAdView.
 */
package com.adivery.sdk;

public abstract class AdiveryAdListener extends AdiveryCallback {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
