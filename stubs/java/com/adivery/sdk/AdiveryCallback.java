/*
 * Stand-in for the Adivery SDK (not served by any registry): base of the ad callbacks.
 */
package com.adivery.sdk;

public abstract class AdiveryCallback {
    public void onAdLoadFailed(String reason) {
    }

    public void onAdShowFailed(String reason) {
    }
}
