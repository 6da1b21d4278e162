/*
 * Prepares a request once its waterfall arrives. It stores the waterfall under the request id and
 * registers the request in the mediator's store with zone, type, waterfall id, ad networks,
 * connection type and app id, or splits it into sub requests when the count is two or more. Every
 * registered id is then mapped to the listener in pendingRequests, and only after that is
 * requestAd called.
 */
package ad.request

import android.app.Activity
import app.util.RandomUtils
import ir.tapsell.getAppId
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.RequestRegistry
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall

class WaterfallHandler(
    val mediator: AdRequestManager,
    val request: AdRequest,
    val activity: Activity?,
    val listener: BannerAdListener
) {

    /**
     * Fixed at 1 here, which selects the single-request branch; values of 2 or more take the batch
     * branch and anything below 1 throws TapsellException.
     */
    val requestCount: Int = 1

    fun onWaterfallAvailable(waterfall: Waterfall) {
        mediator.waterfalls[request.requestId] = waterfall
        val requestId = request.requestId
        val zoneId = request.zoneId
        val adType = request.adType
        val waterfallItems = waterfall.waterfall
        // Keeps waterfall order, so items for networks A, B and C give the list [A, B, C].
        val adNetworks = waterfallItems.mapTo(ArrayList(waterfallItems.size)) { it.adNetwork }
        val connectionType = mediator.timer.connectionType
        val appId = mediator.config.getAppId()

        val mediatorStore = mediator.mediatorStore
        val waterfallId = waterfall.id
        val subRequestIds: Iterable<String>
        if (requestCount == 1) {
            mediatorStore.store.addRequest(
                requestId,
                zoneId,
                adType,
                waterfallId,
                adNetworks,
                connectionType,
                appId
            )
            // The request id itself serves as the only sub request id.
            subRequestIds = listOf(requestId)
        } else {
            if (requestCount >= 2) {
                // One sub request per ad, grouped under the main request id.
                subRequestIds = ArrayList<String>(requestCount).apply {
                    for (i in 1..requestCount) {
                        add(RandomUtils.randomUuid())
                    }
                }
                val subRequestIdIterator: Iterator<String> = subRequestIds.iterator()
                while (subRequestIdIterator.hasNext()) {
                    val id: String = subRequestIdIterator.next()
                    mediatorStore.store.addRequest(
                        id,
                        zoneId,
                        adType,
                        waterfallId,
                        adNetworks,
                        connectionType,
                        appId
                    )
                }
                val requestsById = mediatorStore.requestsById
                // The batch ties the main id to each sub request's state; a sub id missing from
                // subRequestStates throws InvalidRequestStateError.
                requestsById[requestId] = RequestRegistry.SubRequestBatch(
                    subRequestIds.mapTo(ArrayList(subRequestIds.size)) {
                        val subRequestState = mediatorStore.store.subRequestStates[it]
                            ?: throw InvalidRequestStateError("Could not find a sub request's state.")
                        RequestRegistry.SubRequestState(it, subRequestState)
                    }
                )
            } else {
                throw TapsellException("Invalid request count was provided: $requestCount")
            }
        }
        for (requestId2 in subRequestIds) {
            mediator.pendingRequests[requestId2] = listener
        }
        mediator.requestAd(request, activity)
    }
}
