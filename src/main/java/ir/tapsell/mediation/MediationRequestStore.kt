/*
 * Holds per-request mediation state keyed by request id: static info in requests, waterfall
 * progress in subRequestStates, and the winning ad's fill info in fillInfoById. The addRequest
 * overloads seed the first two maps, and buildFillResult later combines all three with
 * fillDuration into a RequestResult. The three observables are channels that other classes publish
 * on; MediatorInitializer subscribes to each of them.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.internal.millis
import ir.tapsell.mediation.ad.AdFillInfo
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
     * Reported as the latency of every successful fill result; set by the request manager when
     * an ad is filled.
     */
    var fillDuration: TimeSpan = millis(-1L)

    val fillInfoUpdates = PlainObservable<AdFillInfo?>()
    val fillResponses = PlainObservable<RequestResult>()
    val statusUpdates = PlainObservable<RefillInfo>()

    /**
     * Turns every waterfall item into a fill response named after its network. A success carries
     * fillDuration; a failure carries the sum of all per-network latencies, with null counted as
     * 0, so latencies 120, null and 300 give 420 ms.
     */
    fun buildFillResult(id: String, staticInfo: RequestStaticInfo, sequence: AdSequence): RequestResult {
        val adNetworkFillResponses = sequence.items.map { it.state.toFillResponse(it.name) }
        // An id that is missing from the map and an id mapped to null both take the failure
        // branch.
        val successfulAd = fillInfoById[id]
        return if (successfulAd != null) {
            RequestResult(
                staticInfo,
                true,
                successfulAd.adNetwork,
                successfulAd.subNetwork,
                fillDuration,
                adNetworkFillResponses
            )
        } else {
            RequestResult(
                staticInfo,
                false,
                null,
                null,
                millis(adNetworkFillResponses.sumOf { it.latency?.toMillis() ?: 0L }),
                adNetworkFillResponses
            )
        }
    }

    /**
     * Records a request as WaterfallHandler registers it: its static info and one Empty waterfall
     * item per ad network, in waterfall order.
     */
    fun addRequest(
        id: String,
        zoneId: String?,
        type: types.AdType?,
        waterfallId: String,
        adNetworks: List<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String
    ) {
        // Both maps use plain puts, so registering the same id again replaces the earlier sequence
        // and static info.
        subRequestStates[id] = AdSequence(adNetworks.map { AdNetworkState(it) })
        // A null zoneId is stored as an empty string and a null type as BANNER.
        requests[id] = RequestStaticInfo(id, zoneId.orEmpty(), type ?: types.AdType.BANNER, waterfallId, connectionType, sdkConfigId)
    }

    /**
     * Same as the nullable overload, except that zone and type are required, so they are stored
     * unchanged.
     */
    fun addRequest(
        id: String,
        zoneId: String,
        type: types.AdType,
        waterfallId: String,
        subRequests: ArrayList<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String
    ) {

        subRequestStates[id] = AdSequence(
            subRequests.map { AdNetworkState(it) }
        )
        requests[id] = RequestStaticInfo(
            id,
            zoneId,
            type,
            waterfallId,
            connectionType,
            sdkConfigId
        )
    }
}
