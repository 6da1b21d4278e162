/*
 * Models one ad network's fill outcome as JSON-serializable data; only name lacks a default, and
 * subNetworksResponse nests the same shape recursively.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import app.util.TimeSpan

@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: AdNetworkFillStatus = AdNetworkFillStatus.UNREACHED,
    val latency: TimeSpan? = null,
    val errorMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList(),
)
