/*
 * Forwards a pre-roll ad error to the error signal kept for that ad id, passing the error's
 * localized message, or an empty string when it has none.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.signalOf
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter

internal class PrerollErrorLambda(
    val provider: PreRollAdapter,
    val adId: String,
    val errorEvent: AdErrorEvent,
) : () -> Unit {
    override fun invoke() {
        signalOf<Any?>(adId, provider.errorCallbacks)
            .update(errorEvent.error.localizedMessage ?: "")
    }
}
