package ir.tapsell.mediation.gdpr

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether the user is in a country where GDPR consent applies.
 */
@JsonClass(generateAdapter = true)
data class UserConsentLocation(
    @Json(name = "isInGdprCountries") val isInGdprCountries: Boolean
)
