/*
 * Holds one JSON-serializable waterfall: its id, zone id, ad type and list of ad network configs.
 */
package ir.tapsell.mediation.ad.waterfall

import types.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Waterfall(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfall: List<AdNetworkAdConfig>
)
