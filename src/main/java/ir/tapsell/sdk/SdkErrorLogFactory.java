/*
 * Builds an SdkErrorLogModel for reporting an SDK error. It fills device fields from
 * android.os.Build and fixed SDK identity values, and, when a context is given, the host app's
 * package name, version and target SDK.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorLogModel;
import ir.tapsell.sdk.models.sdkErrorLogModels.SdkErrorTypeEnum;

public abstract class SdkErrorLogFactory {

    /**
     * A null context is allowed and only leaves the app fields unset. A failed package lookup is
     * logged and leaves the version fields unset, while the package name is still filled.
     */
    public static SdkErrorLogModel createErrorLog(Context context, String errorMessage, SdkErrorTypeEnum sdkErrorTypeEnum) {
        SdkErrorLogModel error = new SdkErrorLogModel();
        error.message = errorMessage;
        error.errorType = sdkErrorTypeEnum.toString();
        error.manufacturer = Build.MANUFACTURER;
        error.model = Build.MODEL;
        error.brand = Build.BRAND;
        error.fingerPrint = Build.FINGERPRINT;
        error.osSdkVersion = Build.VERSION.SDK_INT;
        error.sdkVersionName = "4.9.4";
        error.sdkVersionCode = SdkVersion.versionCode;
        error.sdkPluginVersion = TapsellPlatformController.platformVersion;
        error.sdkBuildType = "release";
        error.sdkPlatform = "android";
        if (context != null) {
            error.appPackageName = context.getPackageName();
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // From API 28 (P) the long version code is used, which also holds the major part;
                // older releases only offer the int versionCode.
                error.appVersionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? pInfo.getLongVersionCode() : pInfo.versionCode;
                error.appVersion = pInfo.versionName;
                error.appTargetSdkVersion = pInfo.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logError(false, e.getMessage());
            }
        }
        return error;
    }
}
