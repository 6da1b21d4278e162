/*
 * Gives lazy access to the device's TelephonyManager.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

class TelephonyInfoProvider(private val context: Context) {
    val telephonyManager: TelephonyManager? by lazy {
        // The lookup uses the application context and runs on first access only. The safe cast
        // returns null if the service is not a TelephonyManager.
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
