/*
 * Holds user identifiers, read and written by Moshi under "id", "AdvertisementId" and "AndroidId",
 * with toString listing all three.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserModel(
    @Json(name = "id")
    val userId: String? = null,
    @Json(name = "AdvertisementId")
    val advertisementId: String? = null,
    @Json(name = "AndroidId")
    val androidId: String? = null
) {
    override fun toString(): String =
        "UserModel(id=$userId, adId=$advertisementId, androidId=$androidId)"

}
