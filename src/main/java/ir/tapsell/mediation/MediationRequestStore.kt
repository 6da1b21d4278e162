package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import androidx.core.content.d_2
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetworkRequest
import util.observable.PlainObservable
import app.util.TimeSpan

import java.util.ArrayList
import java.util.LinkedHashMap

class MediationRequestStore {
    val requests: LinkedHashMap<String, RequestStaticInfo> = LinkedHashMap()
    val subRequestStates: LinkedHashMap<String, AdSequence> = LinkedHashMap()
    val pendingCallbacks: LinkedHashMap<Any, Any> = LinkedHashMap()
    val fillInfoById: LinkedHashMap<String, AdFillInfo?> = LinkedHashMap()
    /**
     * Reported as the latency of every successful fill result.
     */
    var timeout: TimeSpan = d_2.A(-1L)

    val fillInfoUpdates = PlainObservable<AdFillInfo?>()
    val fillResponses = PlainObservable<RequestResult>()
    val statusUpdates = PlainObservable<RefillInfo>()

    /**
     * On success, reports the winning network and subnetwork. Otherwise latency is the sum of the
     * network latencies with missing ones counted as 0, e.g. 120 ms, null and 300 ms give 420 ms.
     */
    fun buildFillResult(id: String, staticInfo: RequestStaticInfo, sequence: AdSequence): RequestResult {
        // Gives one fill response per sub-request, in sequence order.
        val adNetworkFillResponses = sequence.items.map { it.status.toFillResponse(it.config) }
        val successfulAd = fillInfoById[id]
        return if (successfulAd != null) {
            RequestResult(
                staticInfo,
                true,
                successfulAd.adNetwork,
                successfulAd.subNetwork,
                timeout,
                adNetworkFillResponses
            )
        } else {
            RequestResult(
                staticInfo,
                false,
                null,
                null,
                d_2.A(adNetworkFillResponses.sumOf { it.latency?.toMillis() ?: 0L }),
                adNetworkFillResponses
            )
        }
    }

    fun addRequest(
        id: String,
        zoneId: String,
        adNetwork: AdNetwork,
        adNetworkZone: String,
        subRequests: ArrayList<AdNetworkRequest.Config>,
        adPosition: AdPosition,
        prevRequestRefId: String?
    ) {

        // Re-adding an existing id replaces both its state and its static info. Sub-request order
        // is kept.
        subRequestStates[id] = AdSequence(
            subRequests.map { SubRequestInfo(it) }
        )
        requests[id] = RequestStaticInfo(
            id,
            zoneId,
            adNetwork,
            adNetworkZone,
            adPosition,
            prevRequestRefId
        )
    }
}
