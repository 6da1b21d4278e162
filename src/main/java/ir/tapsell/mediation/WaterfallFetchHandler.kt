/*
 * Handles a fetched waterfall for one zone: it logs the network order, stores the waterfall as the
 * zone's current one, releases any request waiting on that zone, and then starts the given task.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import logging2.Logger2
import settings.TaskCallbacks

class WaterfallFetchHandler(
    private val zoneId: String,
    private val manager: MediationComponents,
    private val callback : TaskCallbacks
) : (Waterfall) -> Unit {
    override fun invoke(waterfall: Waterfall) {
        Logger2.debugMediator(
            "Waterfall",
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfall.waterfall.map { it.adNetwork }
        )
        manager.waterfallStorage[zoneId] = waterfall
        manager.pendingWaterfallRequests[zoneId]?.markReady()
        callback.start()
    }
}
