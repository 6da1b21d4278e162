package app.ads

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

/** Extracts application version data, metadata and installer information. */
class PackageInfoHelper(private val context: Context) {

    /** Returns the Android Manifest Min SDK version, or null if can't be determined. */
    fun getMinSdkVersion(): Int? {
        val packageName: String = context.packageName
        val packageInfo = getPackageInfo(packageName) ?: return null
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val applicationInfo = packageInfo.applicationInfo ?: return null
            return applicationInfo.minSdkVersion
        }
        return null
    }

    /** Returns the Android Manifest Target SDK version, or null if can't be determined. */
    fun getTargetSdkVersion(): Int? {
        val packageName: String = context.packageName
        val packageInfo = getPackageInfo(packageName) ?: return null
        return packageInfo.applicationInfo?.targetSdkVersion
    }

    /** Returns the Android Manifest version, or null if can't be determined. */
    fun getVersionName(): String? {
        val packageName: String = context.packageName
        return getPackageInfo(packageName)?.versionName
    }

    /**
     * Returns the Android Manifest version code (32-bit version or Android P+ 64-bit long version),
     * or null if can't be determined.
     */
    fun getVersionCode(): Long? {
        val packageName: String = context.packageName
        val packageInfo = getPackageInfo(packageName) ?: return null
        // Below API 26 only the 32-bit versionCode is read.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            packageInfo.versionCode.toLong()
        } else {
            // longVersionCode was added in API 28. On API 26 and 27 the call raises
            // NoSuchMethodError and falls back to the 32-bit code.
            try {
                packageInfo.longVersionCode
            } catch (error: NoSuchMethodError) {
                packageInfo.versionCode.toLong()
            }
        }
    }

    /** Returns the metadata for this package, or null if can't be determined. */
    fun getMetaData(): Bundle? {
        val packageManager: PackageManager? = context.packageManager
        try {
            val applicationInfo: ApplicationInfo? =
                if (Build.VERSION.SDK_INT >= 33) {  // Build.VERSION_CODES.TIRAMISU
                    packageManager
                        ?.getApplicationInfo(
                            context.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                        )
                } else {
                    packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                }
            // metaData is null when the manifest declares no meta-data entries.
            return applicationInfo?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            // Package info is not available.
        }
        return null
    }

    /** Returns `true` if the app is installed from Google Play Store. */
    fun isInstalledFromPlayStore(): Boolean {
        val packageName: String = context.packageName
        val installerPackageName = getInstallerPackageName(packageName) ?: return false
        // "com.android.vending" is the Play Store installer package. A null installer also counts
        // as not from Play.
        return "com.android.vending" == installerPackageName
    }

    /** Returns the Android Manifest Installer Package name, or null if can't be determined. */
    fun getOwnInstallerPackageName(): String? {
        return getInstallerPackageName(context.packageName)
    }

    /** Returns the installer package name, or null if can't be determined. */
    fun getInstallerPackageName(packageName: String): String? {
        return try {
            val packageManager = context.packageManager
            // getInstallSourceInfo exists from API 30. Earlier releases use the deprecated direct
            // lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName)
                    .installingPackageName
            } else {
                @Suppress("deprecation")
                packageManager.getInstallerPackageName(packageName)
            }
        } catch (exception: Exception) {
            // Any exception, such as an unknown package, yields null instead of propagating.
            null
        }
    }

    /** Returns the package info for [packageName], or null if the package can't be found. */
    fun getPackageInfo(packageName: String?): PackageInfo? {
        return try {
            context.packageManager.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Flags 0 request only the basic package info, with no extra sections.
                    it.getPackageInfo(packageName ?: "", PackageManager.PackageInfoFlags.of(0.toLong()))
                } else {
                    @Suppress("deprecation")
                    it.getPackageInfo(packageName ?: "", 0)
                }
            }
        } catch (error: PackageManager.NameNotFoundException) {
            null
        }
    }
}
