package app.consent

import app.consent.ConsentStatus.APPROVED
import app.consent.ConsentStatus.REJECTED
import app.consent.ConsentStatus.UNKNOWN

object ConsentManager {
    var status = UNKNOWN
        private set
    var enabled = true
    const val DEFAULT_CODE = 0
    var installer = ""

    // true when consent was approved, otherwise when the installer is not Google Play
    fun isInstalledFromStore() = when (status) {
        APPROVED -> true
        // Without a recorded choice, the result depends on installer alone.
        REJECTED, UNKNOWN -> (installer != "com.android.vending")
    }

    /**
     * Records the user's choice; nothing here sets UNKNOWN again.
     */
    fun updateStatus(isEnabled: Boolean): ConsentStatus {
        status = if (isEnabled) APPROVED else REJECTED
        return status
    }
}
