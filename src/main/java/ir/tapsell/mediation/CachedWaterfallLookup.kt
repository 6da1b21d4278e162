/*
 * Answers a waterfall request for a zone from the stored waterfalls. If a stored waterfall exists,
 * it is delivered right away. Otherwise a callback is queued on the zone's ready gate. In both
 * cases an update for the zone is then scheduled on the core lifecycle.
 */
package ir.tapsell.mediation

import ad.request.WaterfallHandler
import app.util.ReadyGate
import ir.tapsell.mediation.ad.waterfall.Waterfall
import logging2.Logger2

class CachedWaterfallLookup(
    private val components: MediationComponents,
    private val zoneId: String,
    private val requestId: String,
    private val extras: Map<String, String>,
    private val callback: WaterfallHandler,
) : () -> Unit {
    override fun invoke() {
        // A cache hit calls the handler synchronously, before the refresh below is scheduled.
        components.waterfallStorage.get(zoneId)?.let {
            callback.onWaterfallAvailable(it)
        } ?: run {
            Logger2.logger.warnMediator(
                "Waterfall",
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId,
                "requestId" to requestId,
            )
            // getOrPut keeps a single gate per zone, so several misses for one zone all queue
            // their callbacks on the same gate.
            components.pendingWaterfallRequests.getOrPut(zoneId) {
                ReadyGate()
            }.whenReady(
                CachedWaterfallCallback(components, zoneId, callback)
            )
        }
        // This runs on both hit and miss, so a cached waterfall is delivered and then refreshed
        // with the request id and extras.
        components.coreLifecycle.execute(
            WaterfallUpdateRunner(components, zoneId, requestId, extras)
        )
    }
}
