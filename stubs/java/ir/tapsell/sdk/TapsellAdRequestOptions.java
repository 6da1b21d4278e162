/*
 * Stand-in for the Tapsell legacy SDK (not served by any registry): request options (defaults only).
 */
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    public TapsellAdRequestOptions() {
    }
}
