/*
 * Holds the operating system's name, version, SDK level and root status; absent fields default to
 * null, or 0 for sdkVersion.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OSModel(
    @Json(name = "name") val name: String? = null,
    @Json(name = "version") val version: String? = null,
    @Json(name = "sdkVersion") val sdkVersion: Int = 0,
    @Json(name = "rooted") val rooted: Boolean? = null,
)
