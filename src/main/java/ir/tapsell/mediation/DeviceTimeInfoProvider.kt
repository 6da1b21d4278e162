/*
 * Collects a snapshot of device clock settings: the last NTP sync time from Clock2, the default
 * time zone id, and whether automatic time and automatic time zone are enabled.
 */
package ir.tapsell.mediation

import android.content.Context
import android.provider.Settings
import ir.tapsell.clock.Clock2
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import java.util.TimeZone

class DeviceTimeInfoProvider(
    private val clock: Clock2,
    private val context: Context
) {

    fun getDeviceTimeInfo(): DeviceTimeInfo {
        val ntpTime = clock.lastNtpSyncMs
        val timezone = TimeZone.getDefault().id
        // A missing setting reads as 0, so only an explicit 1 counts as on.
        val timeAutomaticOn = Settings.Global
            .getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        val timezoneAutomaticOn = Settings.Global
            .getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1

        return DeviceTimeInfo(ntpTime, timezone, timeAutomaticOn, timezoneAutomaticOn)
    }
}
