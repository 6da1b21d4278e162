/*
 * Process-wide singleton that builds and holds a UserExtraInfo record describing the app, device,
 * SDK and user, and hands out its fields to the rest of the package. initialize must run before
 * getInstance returns anything but null. buildUserInfo or refreshUserInfo must run before the
 * per-field getters report real data; until then they return empty strings, 0, false or null. The
 * getters that call SdkInfo or DeviceInfo directly, and getPackageName, do not depend on the
 * record. getUserExtraInfo reapplies the banner serve URL from SdkConfig on every call.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo;

public class DataProvider {
    /**
     * Set by the first initialize call and never replaced; later calls with another context or key
     * are ignored.
     */
    private static DataProvider instance;

    private final Context context;
    private final String appKey;
    private String cachedSessionId;
    /**
     * Null until buildUserInfo runs. Each rebuild swaps in a new object, so references handed out
     * earlier keep the old data.
     */
    private UserExtraInfo userExtraInfo;

    /**
     * Copies the banner serve URL from {@link SdkConfig}, when one is set, into the user info.
     */
    private void refreshBannerServeUrl() {
        String configUrl = SdkConfig.getBannerServeUrl();
        // Skipped when no URL is configured or the record is not built yet; with no configured
        // URL, a URL set earlier stays in place.
        if (configUrl != null && userExtraInfo != null) {
            userExtraInfo.setBannerServeUrl(configUrl);
        }
    }

    private DataProvider(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static void initialize(Context context, String appKey) {
        if (instance == null) {
            instance = new DataProvider(context, appKey);
        }
    }

    public static DataProvider getInstance() {
        return instance;
    }

    /**
     * versionCode is the deprecated int field. A failed package lookup is logged and leaves both
     * version fields unset.
     */
    @SuppressWarnings("deprecation")
    private void populateAppVersion(UserExtraInfo userExtraInfo) {
        try {
            PackageInfo mPackageManager = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            userExtraInfo.setAppVersionName(mPackageManager.versionName);
            userExtraInfo.setAppVersionCode(mPackageManager.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException("DataProvider", e.getMessage(), e);
        }
    }

    String getSdkBuildInfo() {
        return SdkInfo.getSdkVersion();
    }

    float getScreenDensity() {
        if (userExtraInfo == null) {
            return 0F;
        }
        return userExtraInfo.getScreenDensity();
    }

    int getScreenHeight() {
        if (userExtraInfo == null) {
            return 0;
        }
        return this.userExtraInfo.getScreenHeight();
    }

    int getScreenOrientation() {
        if (userExtraInfo == null) {
            return 0;
        }
        return this.userExtraInfo.getScreenOrientation();
    }

    int getScreenWidth() {
        if (userExtraInfo == null) {
            return 0;
        }
        return this.userExtraInfo.getScreenWidth();
    }

    String getDeviceFingerprint() {
        return SdkInfo.getApiVersion();
    }

    String getUserId() {
        if (userExtraInfo == null) {
            return "";
        }
        return this.userExtraInfo.getUserId();
    }

    /**
     * Does nothing before buildUserInfo has run.
     */
    public void setUserId(String userId) {
        if (userExtraInfo != null) {
            this.userExtraInfo.setUserId(userId);
        }
    }

    /**
     * Before the first build this returns an empty string rather than null.
     */
    public String getSessionId() {
        if (cachedSessionId == null) {
            return "";
        }
        return this.cachedSessionId;
    }

    public UserExtraInfo getUserExtraInfo() {
        // Refresh the banner serve URL before handing out the info
        refreshBannerServeUrl();
        return userExtraInfo;
    }

    /**
     * Order matters here: a fresh record and the session id come first, all fill steps follow, and
     * setNpa is applied last.
     */
    public void buildUserInfo() {
        userExtraInfo = new UserExtraInfo();
        // userConsent decides whether the private-info fills and the startup tasks run, is passed
        // to fillConsentDependentInfo, and is stored inverted by setNpa.
        boolean userConsent = TapsellPlatformController.debugEnabled;

        // The session id is fetched again on every build, so a refresh can change what
        // getSessionId returns.
        cachedSessionId = DeviceInfo.getSessionId();
        SdkInfo.setAppToken(this.appKey);

        Log.w("DataProvider", "userConsent: " + userConsent);
        if (userConsent) {
            DeviceInfo.fillPrivateInfo(context, userExtraInfo);
            DeviceInfo.fillPrivateDeviceInfo(context, userExtraInfo);
            // Startup tasks run only with consent and only when DeviceCompat does not ask for them
            // to be skipped on this device.
            if (!DeviceCompat.getInstance().shouldSkipStartupTasks(context)) {
                new StartupTaskRunner(context).runStartupTasks();
            }
        }

        DeviceInfo.fillBuildInfo(userExtraInfo);
        DeviceInfo.fillDeviceInfo(context, userExtraInfo);
        DeviceInfo.fillConsentDependentInfo(context, userExtraInfo, userConsent);
        populateAppVersion(userExtraInfo);
        SdkInfo.fillUserInfo(userExtraInfo);
        userExtraInfo.setDataAvailability(MobileDataChecker.isMobileDataEnabled(context));
        userExtraInfo.setDeviceLanguage(DeviceInfo.getDeviceLanguage());
        // npa is the inverse of consent: with consent false, npa is true.
        userExtraInfo.setNpa(!userConsent);
    }

    /**
     * Rebuilds from scratch rather than updating fields, so this class does not carry over a user
     * id set earlier through setUserId.
     */
    public void refreshUserInfo() {
        buildUserInfo();
    }

    String getAdvertisingId2() {
        if (userExtraInfo == null || userExtraInfo.getAdInfo() == null) {
            return "";
        }
        return this.userExtraInfo.getAdInfo().getAdvertisingId();
    }

    public String getAndroidId() {
        if (userExtraInfo == null) {
            return "";
        }
        return this.userExtraInfo.getAndroidId();
    }

    String getAppSetId2() {
        if (userExtraInfo == null || userExtraInfo.getAdInfo() == null) {
            return "";
        }
        // A null app set id and an empty one both come back as an empty string.
        if (userExtraInfo.getAdInfo().getAppSetId() == null || userExtraInfo.getAdInfo().getAppSetId().isEmpty()) {
            return "";
        }
        return this.userExtraInfo.getAdInfo().getAppSetId();
    }

    String getAppSetScope2() {
        if (userExtraInfo == null || userExtraInfo.getAdInfo() == null) {
            return "";
        }
        if (userExtraInfo.getAdInfo().getAppSetScope() == null || userExtraInfo.getAdInfo().getAppSetScope().isEmpty()) {
            return "";
        }
        return this.userExtraInfo.getAdInfo().getAppSetScope();
    }

    int getAppVersionCode() {
        if (userExtraInfo == null) {
            return 0;
        }
        return this.userExtraInfo.getAppVersionCode();
    }

    String getAppVersionName() {
        if (userExtraInfo == null) {
            return "";
        }
        return userExtraInfo.getAppVersionName();
    }

    String getSdkName() {
        return SdkInfo.getDeviceId();
    }

    String getCarrier() {
        if (userExtraInfo == null) {
            return "";
        }
        return this.userExtraInfo.getCarrier();
    }

    String getCustomerUserId() {
        if (userExtraInfo == null) {
            return "";
        }
        return this.userExtraInfo.getCustomerUserId();
    }

    boolean isDataAvailable() {
        if (userExtraInfo == null) {
            return false;
        }
        return userExtraInfo.getDataAvailability();
    }

    public String getAppSignature() {
        return SdkInfo.getAppToken();
    }

    String getSdkPlatform() {
        return SdkInfo.getPlatform();
    }

    String getDeviceBrand() {
        if (userExtraInfo == null) {
            return "";
        }
        return this.userExtraInfo.getDeviceBrand();
    }

    String getDeviceLanguage() {
        if (userExtraInfo == null) {
            return "";
        }
        return userExtraInfo.getDeviceLanguage();
    }

    String getDeviceManufacturer() {
        if (userExtraInfo == null) {
            return "";
        }
        return this.userExtraInfo.getDeviceManufacturer();
    }

    String getDeviceModel() {
        if (userExtraInfo == null) {
            return "";
        }
        return userExtraInfo.getDeviceModel();
    }

    String getOs() {
        if (userExtraInfo == null) {
            return "";
        }
        return userExtraInfo.getOs();
    }

    String getImei() {
        if (userExtraInfo == null) {
            return "";
        }
        return userExtraInfo.getImei();
    }

    /**
     * Returns null rather than false when the record or its ad info is missing, so callers can
     * tell "unknown" apart from "not limited".
     */
    public Boolean getLimitAdTracking() {
        if (userExtraInfo == null || userExtraInfo.getAdInfo() == null) {
            return null;
        }
        return this.userExtraInfo.getAdInfo().getLimitAdTrackingEnabled();
    }

    public String getNetworkTypeName() {
        if (userExtraInfo == null) {
            return "";
        }
        return String.valueOf(userExtraInfo.getNetworkType());
    }

    int getDeviceType() {
        return DeviceInfo.getDeviceType();
    }

    /**
     * Reads straight from the context, so it works even before buildUserInfo.
     */
    public String getPackageName() {
        return context.getPackageName();
    }
}
