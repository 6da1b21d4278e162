/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): full-screen show callbacks.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onAdClicked() {
    }

    public void onRewarded(boolean rewarded) {
    }

    public void onError(String message) {
    }
}
