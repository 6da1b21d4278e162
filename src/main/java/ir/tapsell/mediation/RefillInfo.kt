/*
 * Record of one fill attempt: the request and zone ids, the filled network and optional
 * sub-network, and whether the attempt filled. It also holds the per-network responses (empty by
 * default) and the connection type.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: AdNetwork.Name,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<AdNetworkFillResponse> = emptyList(),
    val connectionType: ConnectionType
)
