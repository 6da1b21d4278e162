package ir.tapsell.mediation.adapter.legacy

import androidx.core.content.d_2
import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter
import logging.Logger
import playback.CompletionState

class PrerollEventLambda(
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
            15 -> d_2.r(adId, provider.playerViews).update(true)
            3 -> d_2.r(adId, provider.completionCallbacks).update(CompletionState.COMPLETED)
            // A completed ad and a skipped ad report through the same per-ad completion callback.
            14 -> d_2.r(adId, provider.completionCallbacks).update(CompletionState.SKIPPED)
            2 -> d_2.r(adId, provider.eventCallbacks).update(true)
            else -> Logger.instance.debug("Legacy", "onAdEvent: " + event.type.name)
        }
    }
}
