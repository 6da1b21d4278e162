/*
 * Keeps the user's consent status as an int preference in TapsellStorage, defaulting to UNKNOWN's
 * ordinal, and logs the stored status on construction.
 */
package gdpr

import app.consent.ConsentStatus
import logging2.Logger2
import app.sdk.TapsellStorage

internal class ConsentStorage(tapsellStorage: TapsellStorage) {

    /**
     * Holds a ConsentStatus ordinal; the init block indexes values() with it, so an out-of-range
     * stored number throws.
     */
    var consentStatus: Int by
        tapsellStorage.IntPreference(
            TAPSELL_USER_CONSENT_STATUS,
            ConsentStatus.UNKNOWN.ordinal
        )

    init {
        GdprRegion.UNKNOWN.ordinal
        Logger2.logger.trace(
            "Mediator",
            "consentStatus: ${ConsentStatus.values()[consentStatus]}"
        )
    }

    companion object {

        private const val TAPSELL_USER_CONSENT_STATUS = "tapsell_user_consent_status"
    }
}
