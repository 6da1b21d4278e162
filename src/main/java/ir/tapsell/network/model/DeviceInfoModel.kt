/*
 * Describes device and app details sent as JSON, with each property mapped to a key of the same
 * name. Moshi's generated adapter fills any absent key from the constructor default.
 */
package ir.tapsell.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only deviceOs and deviceOsVersion are non-nullable, with defaults of "android" and 0. A missing
 * key takes the default, but an explicit JSON null for either makes the generated adapter throw.
 * appVersionCode defaults to 0L, so an absent key reads as 0 and only an explicit null yields
 * null. All other fields default to null, and when writing, Moshi omits null values unless
 * serializeNulls is set.
 */
@JsonClass(generateAdapter = true)
internal data class DeviceInfoModel(
    @Json(name = "deviceOs")
    val deviceOs: String = "android",
    @Json(name = "deviceOsVersion")
    val deviceOsVersion: Int = 0,
    @Json(name = "developmentPlatform")
    val developmentPlatform: String? = null,
    @Json(name = "androidId")
    val androidId: String? = null,
    @Json(name = "appSetId")
    val appSetId: String? = null,
    @Json(name = "appSetScope")
    val appSetScope: Int? = null,
    @Json(name = "appVersionCode")
    val appVersionCode: Long? = 0L,
    @Json(name = "appVersionName")
    val appVersionName: String? = null,
    @Json(name = "packageName")
    val packageName: String? = null,
    @Json(name = "deviceBrand")
    val deviceBrand: String? = null,
    @Json(name = "deviceModel")
    val deviceModel: String? = null,
    @Json(name = "deviceLanguage")
    val deviceLanguage: String? = null,
    @Json(name = "advertisingId")
    val advertisingId: String? = null,
    @Json(name = "limitAdTrackingEnabled")
    val limitAdTrackingEnabled: Boolean? = null,
    @Json(name = "deviceManufacturer")
    val deviceManufacturer: String? = null,
    @Json(name = "deviceBoard")
    val deviceBoard: String? = null,
    @Json(name = "deviceProduct")
    val deviceProduct: String? = null,
    @Json(name = "deviceDesignName")
    val deviceDesignName: String? = null,
    @Json(name = "deviceDisplayName")
    val deviceDisplayName: String? = null,
    @Json(name = "screenLayoutSize")
    val screenLayoutSize: Int? = null,
    @Json(name = "screenWidth")
    val screenWidth: Int? = null,
    @Json(name = "screenHeight")
    val screenHeight: Int? = null,
    @Json(name = "screenDensity")
    val screenDensity: Int? = null,
    @Json(name = "faceBookAttributionId")
    val faceBookAttributionId: String? = null,
    @Json(name = "amazonFireAdvertisingId")
    val amazonFireAdvertisingId: String? = null,
    @Json(name = "amazonFireLimitAdTracking")
    val amazonFireLimitAdTracking: Int? = null,
    @Json(name = "bootloaderVersion")
    val bootloaderVersion: String? = null,
    @Json(name = "cpuAbi")
    val cpuAbi: String? = null,
    @Json(name = "imei")
    val imei: String? = null,
    @Json(name = "adjustId")
    val adjustId: String? = null
)
