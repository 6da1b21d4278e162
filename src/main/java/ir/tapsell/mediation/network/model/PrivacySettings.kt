/*
 * Holds the consent values sent as JSON: the user's consent status, the SDK consent flag and a
 * nullable installation source.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.consent.ConsentManager
import app.consent.ConsentStatus

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus") val userConsentStatus: ConsentStatus,
    @Json(name = "sdkConsentStatus") val sdkConsentStatus: Boolean,
    @Json(name = "installationSource") val installationSource: String?
) {
    object Defaults {
        /**
         * Builds an instance from ConsentManager's current values, read at each call.
         */
        fun createDefault() = PrivacySettings(
            userConsentStatus = ConsentManager.status,
            sdkConsentStatus = ConsentManager.enabled,
            installationSource = ConsentManager.installer
        )
    }
}
