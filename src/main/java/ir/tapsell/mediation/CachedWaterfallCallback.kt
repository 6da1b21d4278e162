/*
 * Once the zone's pending gate fires, this reads the zone's waterfall from storage again and hands
 * it to the handler.
 */
package ir.tapsell.mediation

import ad.request.WaterfallHandler
import ir.tapsell.mediation.ad.waterfall.Waterfall

class CachedWaterfallCallback(
    private val components: MediationComponents,
    private val zoneId: String,
    private val callback: WaterfallHandler,
) : () -> Unit {
    override fun invoke() {
        // If storage still has no waterfall for the zone at this point, the handler is not called.
        components.waterfallStorage.get(zoneId)?.let { waterfall ->
            callback.onWaterfallAvailable(waterfall)
        }
    }
}
