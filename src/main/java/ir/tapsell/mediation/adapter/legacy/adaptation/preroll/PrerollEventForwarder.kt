/*
 * Forwards every IMA ad event for one mediation request to a PrerollEventLambda posted through
 * uiThread, carrying the adapter and the request id so that the event stays tied to that request.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.uiThread
import com.google.ads.interactivemedia.v3.api.AdEvent
import ir.tapsell.mediation.adapter.legacy.PrerollEventLambda
import ir.tapsell.sdk.preroll.TapsellPrerollEventListener

internal class PrerollEventForwarder(
    private val adapter: PreRollAdapter,
    val mediationRequestId : String,
) : TapsellPrerollEventListener {
    override fun onAdEvent(adEvent: AdEvent) {
        uiThread (PrerollEventLambda(adapter, mediationRequestId, adEvent))
    }
}
