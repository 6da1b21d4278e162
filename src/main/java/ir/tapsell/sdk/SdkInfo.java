/*
 * Keeps the app token and device id in static fields. The device id is loaded lazily through
 * DeviceCompat whenever it is null or empty, and setDeviceId updates both the field and the saved
 * copy.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

public abstract class SdkInfo {
    private static String appToken;
    private static String deviceId;

    static String getDeviceId() {
        // While the saved value stays empty, every call loads it again.
        if (deviceId == null || deviceId.isEmpty()) {
            loadDeviceId();
        }
        return deviceId;
    }

    static void fillUserInfo(UserExtraInfo userExtraInfo) {
        userExtraInfo.setUserId(DeviceCompat.getInstance().getUserId());
    }

    private static void saveDeviceId(String adId) {
        DeviceCompat.getInstance().saveDeviceId(adId);
    }

    /**
     * Returns an empty string instead of null when no token has been set.
     */
    public static String getAppToken() {
        if (appToken == null) {
            return "";
        }
        return appToken;
    }

    public static void setDeviceId(String deviceId) {
        SdkInfo.deviceId = deviceId;
        saveDeviceId(deviceId);
    }

    static String getPlatform() {
        return "Android";
    }

    public static void setAppToken(String appToken) {
        SdkInfo.appToken = appToken;
    }

    static String getSdkVersion() {
        return "4.9.4";
    }

    public static String getApiVersion() {
        return "1";
    }

    private static void loadDeviceId() {
        deviceId = DeviceCompat.getInstance().getSavedDeviceId();
    }

}
