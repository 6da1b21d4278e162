/*
 * Holds the SDK version name, version code and engine; missing fields default to null, or 0 for
 * versionCode.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SdkModel(
    @Json(name = "versionName") val versionName: String? = null,
    @Json(name = "versionCode") val versionCode: Int = 0,
    @Json(name = "engine") val engine: String? = null
) {
    /**
     * The engine value is labelled engineName in this text.
     */
    override fun toString(): String {
        return "SdkModel(versionName=$versionName, versionCode=$versionCode, engineName=$engine)"
    }
}
