/*
 * Packs one full-screen ad load as a no-argument function so it can be queued on a thread.
 * Invoking it asks Tapsell for an ad in zoneId with fresh default options. It routes the outcome
 * to a MediationAdRequestListener bound to this state, callback, request id and zone.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.MediationAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdState
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ad.request.LoadCallback

internal class FullScreenAdRequest(
    private val context: Context,
    private val zoneId: String,
    private val adapter: FullScreenAdState,
    private val callback: LoadCallback,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        val adRequestOptions = TapsellAdRequestOptions()
        Tapsell.requestAd(
            context,
            zoneId,
            adRequestOptions,
            MediationAdRequestListener(
                adapter,
                callback,
                requestId,
                zoneId
            )
        )
    }
}
