/*
 * Stand-in for the Adivery SDK (not served by any registry): callbacks of Adivery.requestNativeAd.
 */
package com.adivery.sdk;

public abstract class AdiveryNativeCallback extends AdiveryCallback {
    public void onAdLoaded(NativeAd ad) {
    }
}
