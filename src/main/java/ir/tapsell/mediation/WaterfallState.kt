package ir.tapsell.mediation

import fill.AdFillStatus
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkName
import app.util.TimeSpan

sealed class WaterfallState {
    /**
     * Builds the report entry for the given network from a finished state.
     */
    abstract fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse
    data class Pending(val startTime : TimeSpan) : WaterfallState() {
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse {
            // A Pending state must be resolved before reporting, so converting it always throws.
            throw TapsellException("Invalid PENDING state was found in request waterfall state")
        }
    }

    /**
     * Same shape as Filled, but reported with LATE_FILL status.
     */
    data class LateFilled(val duration: TimeSpan, val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()) :
        WaterfallState() {
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(
                name = name.name,
                fillStatus = AdFillStatus.LATE_FILL,
                duration = duration,
                subNetworks = subNetworksResponse
            )
    }

    data class Filled(val duration: TimeSpan, val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()) :
        WaterfallState() {
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(
                name = name.name,
                fillStatus = AdFillStatus.FILLED,
                duration = duration,
                subNetworks = subNetworksResponse
            )
    }

    data class Failed(
        val message: String,
        val duration: TimeSpan,
        val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
    ) : WaterfallState() {
        /**
         * Failed is the only state that passes a message into the response.
         */
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(
                name = name.name,
                fillStatus = AdFillStatus.FAILED,
                duration = duration,
                message = message,
                subNetworks = subNetworksResponse
            )
    }

    object Empty : WaterfallState() {
        /**
         * Only the name is set; all other fields keep AdNetworkFillResponse's defaults.
         */
        override fun toFillResponse(name: AdNetworkName): AdNetworkFillResponse =
            AdNetworkFillResponse(name = name.name)
    }
}
