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
        // Cases are AdEventType ordinals.
        when (event.type.ordinal) {
            // These two types are ignored without any logging.
            19, 20 -> {
            }
            15 -> signalOf<Any?>(adId, provider.playerViews).update(true)
            3 -> signalOf<Any?>(adId, provider.completionCallbacks).update(CompletionState.COMPLETED)
            // A completed ad and a skipped ad report through the same per-ad completion callback.
            14 -> signalOf<Any?>(adId, provider.completionCallbacks).update(CompletionState.SKIPPED)
            2 -> signalOf<Any?>(adId, provider.eventCallbacks).update(true)
            else -> Logger2.logger.debug("Legacy", "onAdEvent: " + event.type.name)
        }
    }
}
