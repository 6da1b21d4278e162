package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The device part of a Sentry event's contexts. simulator defaults to false; the other fields
 * default to null.
 */
@JsonClass(generateAdapter = true)
data class DeviceModel(
    @Json(name = "model") val model: String? = null,
    @Json(name = "family") val family: String? = null,
    @Json(name = "Architecture") val architecture: String? = null,
    @Json(name = "manufacturer") val manufacturer: String? = null,
    @Json(name = "orientation") val orientation: String? = null,
    @Json(name = "brand") val brand: String? = null,
    @Json(name = "memory_size") val memorySize: Long? = null,
    @Json(name = "free_memory") val freeMemory: Long? = null,
    @Json(name = "low_memory") val lowMemory: Boolean? = null,
    @Json(name = "simulator") val simulator: Boolean = false,
    @Json(name = "screen_density") val screenDensity: Int? = null,
    @Json(name = "screen_dpi") val screenDpi: String? = null,
    @Json(name = "screen_resolution") val screenResolution: String? = null,
)
