/*
 * Describes one filled ad request: its ids, ad type, network and optional subnetwork, latency,
 * connection type and ad options. subNetwork is the only nullable field.
 */
package ir.tapsell.mediation.ad

import types.AdType
import app.util.TimeSpan
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions

@JsonClass(generateAdapter = true)
data class AdFillInfo(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: TimeSpan,
    val connectionType: ConnectionType,
    val options: AdOptions,
)
