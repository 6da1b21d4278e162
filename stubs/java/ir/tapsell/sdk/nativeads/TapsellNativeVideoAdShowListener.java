/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): native video show callbacks.
 */
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdShowListener {
    void onAdClicked();

    void onAdFinished(String adId);
}
