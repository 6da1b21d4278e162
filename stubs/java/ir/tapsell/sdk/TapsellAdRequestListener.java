/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): request callbacks.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
