/*
 * Holds one ad network's name, app key, optional app id and timeout, mapped from JSON keys, with
 * timeout defaulting to one minute.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit
import app.util.TimeSpan

@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(
  @Json(name = "name") val name: String,
  @Json(name = "appKey") val key: String,
  @Json(name = "appId") val id: String? = null,
  @Json(name = "timeout") val timeout: TimeSpan = TimeSpan(1L, TimeUnit.MINUTES)
)
