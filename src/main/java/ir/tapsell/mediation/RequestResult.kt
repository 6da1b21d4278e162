package ir.tapsell.mediation

import app.util.TimeSpan
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Contains results of an Ad Request.
 *
 * @property staticInfo Contains static information about an Ad Request.
 * @property filled Whether the request was filled or not.
 * @property filledNetwork Name of ad network that filled the request.
 * @property filledSubNetwork Name of the sub-network of the filling ad network, if any.
 * @property responseLatency Latency of the response.
 * @property waterfallResult Contains the results of the sub-waterfalls of this request.
 */
data class RequestResult(
    val staticInfo: RequestStaticInfo,
    val filled: Boolean,
    val filledNetwork: AdNetwork.Name?,
    val filledSubNetwork: String?,
    val responseLatency: TimeSpan,
    val waterfallResult: List<AdNetworkFillResponse>,
)
