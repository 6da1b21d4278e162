/*
 * Classifies Wi-Fi scan results by SSID: a null SSID counts as hidden, and an SSID ending in
 * "_nomap" is flagged by isNoMapNetwork.
 */
package ir.tapsell.sdk;

import android.net.wifi.ScanResult;

public abstract class WifiScanUtils {
    private static String noMapSuffix = "_nomap";

    public static boolean isHiddenNetwork(final ScanResult scan) {
        return scan.SSID == null;
    }

    public static boolean isNoMapNetwork(final ScanResult scan) {
        // The null check comes first because hidden networks have no SSID to test.
        return scan.SSID != null && scan.SSID.endsWith(noMapSuffix);
    }
}
