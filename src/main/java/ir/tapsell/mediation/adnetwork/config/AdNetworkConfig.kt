/*
 * Holds one ad network's settings as JSON maps them: a name, an app key, an optional app id, and a
 * timeout that defaults to one minute.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork
import app.util.TimeSpan
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
    @Json(name = "name") val name: AdNetwork.Name,
    @Json(name = "appKey") val key: String,
    @Json(name = "appId") val id: String? = null,
    @Json(name = "timeout") val timeout: TimeSpan = TimeSpan(1, TimeUnit.MINUTES)
)
