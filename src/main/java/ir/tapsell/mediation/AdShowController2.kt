/*
 * Coalesces ad show calls per zone through a debounced observable. Its observer removes the zone
 * entry before invoking the callback, so the next call after a dispatch starts fresh.
 */
package ir.tapsell.mediation

import app.sdk.RemoteConfig
import logging2.Logger2
import util.observable.PlainObservable
import util.observable.observe

class AdShowController2(
    val adRequestManager: AdShowController,
    val tapsellConfig: RemoteConfig
) {

    // Debounced show requests per zone; an entry is removed once its show is dispatched
    val showsInProgress = mutableMapOf<String, PlainObservable<Boolean>>()

    fun showAd(zoneId: String, showCallback: (Boolean) -> Unit) {
        Logger2.logger.traceMediator("Show", "Ad show was invoked.")
        // Callbacks from calls made while an entry exists are never registered; only the first
        // caller's callback receives the result.
        if (!showsInProgress.containsKey(zoneId)) {
            showsInProgress[zoneId] = PlainObservable<Boolean>()
            showsInProgress[zoneId]?.let { observable ->
                observable.debounce(
                    tapsellConfig.getDuration("adShowDebounceTime", ir.tapsell.internal.millis(300L))
                )
                observable.observe { result: Boolean ->
                    showsInProgress.remove(zoneId)
                    showCallback.invoke(result)
                }
            }
        }
        showsInProgress[zoneId]?.post(true)
    }
}
