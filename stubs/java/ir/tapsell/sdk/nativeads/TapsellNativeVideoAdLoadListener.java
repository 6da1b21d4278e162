/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): native video load callbacks.
 */
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdLoadListener {
    void onRequestFilled(TapsellNativeVideoAd ad);

    void onNoAdAvailable();

    void onError(String message);

    void onNoNetwork();
}
