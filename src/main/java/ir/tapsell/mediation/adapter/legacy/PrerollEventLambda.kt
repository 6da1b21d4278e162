/*
 * Turns an IMA ad event for one pre-roll ad into an update on the matching per-ad signal in the
 * adapter: start, completion or skip, and click each go to their own signal.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.signalOf
import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter
import logging2.Logger2
import ir.tapsell.mediation.CompletionState

internal class PrerollEventLambda(
    val provider: PreRollAdapter,
    val adId: String,
    val event: AdEvent,
) : () -> Unit {
    override fun invoke() {
        when (event.type) {
            // Third-quartile and loaded events cause no update, while any type not listed is only
            // written to the debug log.
            AdEvent.AdEventType.THIRD_QUARTILE, AdEvent.AdEventType.LOADED -> {
            }
            AdEvent.AdEventType.STARTED -> signalOf<Any?>(adId, provider.playerViews).update(true)
            AdEvent.AdEventType.COMPLETED -> signalOf<Any?>(adId, provider.completionCallbacks).update(CompletionState.COMPLETED)
            AdEvent.AdEventType.SKIPPED -> signalOf<Any?>(adId, provider.completionCallbacks).update(CompletionState.SKIPPED)
            AdEvent.AdEventType.CLICKED -> signalOf<Any?>(adId, provider.eventCallbacks).update(true)
            else -> Logger2.logger.debug("Legacy", "onAdEvent: " + event.type.name)
        }
    }
}
