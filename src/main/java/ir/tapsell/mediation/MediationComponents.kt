/*
 * Holds the objects shared by the waterfall flow. It provides a persisted map of waterfalls per
 * zone and an in-memory table of ready gates per zone, which waterfall lookups fill and callbacks
 * wait on.
 */
package ir.tapsell.mediation

import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import app.sdk.TapsellStorage
import app.util.ReadyGate
import ir.tapsell.mediation.ad.waterfall.Waterfall
import settings.TaskScheduler

class MediationComponents(
    val coreLifecycle: CoreLifecycle,
    val adConverter: AdNetworkConfigRepository,
    val taskScheduler: TaskScheduler,
    val proxy: EventQueues,
    val tapsellConfig: RemoteConfig,
    storage: TapsellStorage
) {
    /**
     * Stored under the "ad-waterfall" name and read by zone id in CachedWaterfallLookup and
     * CachedWaterfallCallback.
     */
    val waterfallStorage = storage.createStoredMap<Waterfall>("ad-waterfall", Waterfall::class.java)

    // Keyed by zone id
    val pendingWaterfallRequests = LinkedHashMap<String, ReadyGate>()
}
