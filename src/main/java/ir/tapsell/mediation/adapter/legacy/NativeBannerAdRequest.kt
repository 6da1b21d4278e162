/*
 * One native banner load packed as a no-argument function for uiThread. Invoking it asks
 * TapsellNativeBannerManager for one ad in zoneId. The result goes through a
 * NativeBannerRequestAdListener bound to this request id, so it reaches the callback under that
 * id.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerRequestAdListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import ad.request.LoadCallback

internal class NativeBannerAdRequest(
    private val context: Context,
    private val zoneId: String,
    private val adapter: NativeBannerAdapter,
    private val callback: LoadCallback,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        TapsellNativeBannerManager.getAd(
            context, zoneId,
            NativeBannerRequestAdListener(
                adapter,
                callback,
                requestId,
                zoneId
            )
        )
    }
}
