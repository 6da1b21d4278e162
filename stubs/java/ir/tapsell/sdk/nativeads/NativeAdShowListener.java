/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): native banner show callbacks.
 */
package ir.tapsell.sdk.nativeads;

public interface NativeAdShowListener {
    void onAdClicked();

    void onShowFailure(Exception exception);
}
