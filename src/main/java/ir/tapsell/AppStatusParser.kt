/*
 * Reads the app status and app id from remote config. A missing status counts as ACTIVE, and any
 * unknown string throws.
 */
package ir.tapsell

import app.sdk.AppStatus
import app.sdk.RemoteConfig

fun RemoteConfig.parseAppStatus(): AppStatus {
    return when (val s = getString("appStatus", "ACTIVE")) {
        "ACTIVE" -> AppStatus.ACTIVE
        "IN_ACTIVE" -> AppStatus.IN_ACTIVE
        else -> throw IllegalArgumentException("Unknown AppStatus value: $s")
    }
}

fun RemoteConfig.getAppId(): String {
    return getString("id", "TAPSELL_APP_ID")
}
