/*
 * Models the outcome of one ad network's step in a request waterfall and turns each finished
 * outcome into a fill response labelled with the network's enum name. Every finished state carries
 * its latency and, if given, nested responses from sub-networks.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillStatus as AdFillStatus
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import app.util.TimeSpan

sealed class WaterfallState {
    abstract fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse
    data class Pending(val startTime : TimeSpan) : WaterfallState() {
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse {
            // Conversion is valid only once a result is known, so callers must replace Pending
            // before they build fill responses; otherwise this throws.
            throw TapsellException("Invalid PENDING state was found in request waterfall state")
        }
    }

    data class LateFilled(val duration: TimeSpan, val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()) :
        WaterfallState() {
        /**
         * Uses the enum constant's name, so AdNetworkName.Unknown is reported as "Unknown".
         */
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(
                name = name.name,
                status = AdFillStatus.LATE_FILL,
                latency = duration,
                subNetworksResponse = subNetworksResponse
            )
    }

    data class Filled(val duration: TimeSpan, val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()) :
        WaterfallState() {
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(
                name = name.name,
                status = AdFillStatus.FILLED,
                latency = duration,
                subNetworksResponse = subNetworksResponse
            )
    }

    data class Failed(
        val message: String,
        val duration: TimeSpan,
        val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
    ) : WaterfallState() {
        /**
         * Same as Filled except for the FAILED status and the added error message.
         */
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(
                name = name.name,
                status = AdFillStatus.FAILED,
                latency = duration,
                errorMessage = message,
                subNetworksResponse = subNetworksResponse
            )
    }

    object Empty : WaterfallState() {
        /**
         * Only the name is set, so status, latency and sub-network responses keep
         * AdNetworkFillResponse's own defaults.
         */
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(name = name.name)
    }
}
