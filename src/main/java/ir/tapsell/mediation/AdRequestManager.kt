/*
 * Groups repeated ad requests for the same zone into one observable per zone, configured with a
 * remote debounce duration. The zone's entry is removed when the observable reports, and then the
 * first caller's callback runs.
 */
package ir.tapsell.mediation

import ad.request.AdRequestManager as RequestManager
import ir.tapsell.internal.millis
import app.sdk.RemoteConfig
import logging2.Logger2
import util.observable.PlainObservable
import util.observable.subscribe

class AdRequestManager(
    val requestService: RequestManager,
    private val tapsellConfig: RemoteConfig,
) {
    /**
     * Keyed by zone id, with at most one observable per zone. An entry stays in the map from the
     * first request until its subscription fires.
     */
    private val pendingRequests: MutableMap<String, PlainObservable<Boolean>> = mutableMapOf()

    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {
        Logger2.logger.traceMediator(
            "Request", "Ad request was invoked.",
            "ZoneId" to zoneId
        )
        // Only the call that creates the entry subscribes its callback. A second requestAd for
        // "z1" while the entry is pending only emits again, so its own callback is never attached.
        if (!pendingRequests.containsKey(zoneId)) {
            pendingRequests[zoneId] = PlainObservable()
            // The duration comes from the "adRequestDebounceTime" remote key and falls back to 300
            // ms when that key is not set.
            pendingRequests[zoneId]?.set(
                tapsellConfig.getDuration(
                    "adRequestDebounceTime",
                    millis(300L)
                )
            )

            pendingRequests[zoneId]?.subscribe(
                onAll = {
                    pendingRequests.remove(zoneId)
                    callback(it)
                }
            )
        }

        // This emit runs on every call, including the first one right after subscribing.
        pendingRequests[zoneId]?.emit(true)
    }
}
