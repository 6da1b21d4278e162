/*
 * Receives IMA ad errors from the pre-roll SDK for one mediation request. It schedules each error,
 * together with the adapter and the request id, as a PrerollErrorLambda.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.internal.cpuThread
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ir.tapsell.mediation.adapter.legacy.PrerollErrorLambda
import ir.tapsell.sdk.preroll.TapsellPrerollErrorListener

internal class PrerollErrorForwarder (
    private val adapter: PreRollAdapter,
    val mediationRequestId : String,
) : TapsellPrerollErrorListener {
    override fun onAdError(adError: AdErrorEvent) {
        // Errors go through cpuThread, while events go through uiThread.
        cpuThread (PrerollErrorLambda(adapter, mediationRequestId, adError))
    }
}
