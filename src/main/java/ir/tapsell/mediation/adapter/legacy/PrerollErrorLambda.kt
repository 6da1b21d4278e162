package ir.tapsell.mediation.adapter.legacy

import androidx.core.content.d_2
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter

class PrerollErrorLambda(
    val provider: PreRollAdapter,
    val adId: String,
    val errorEvent: AdErrorEvent,
) : () -> Unit {
    override fun invoke() {
        // A null message becomes an empty string, so update always gets a non-null value.
        d_2.r(adId, provider.errorCallbacks)
            .update(errorEvent.error.localizedMessage ?: "")
    }
}
