package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.sdk.TapsellAdRequestListener

/**
 * Bound to a single requestId. Both callbacks only wrap the result and pass it to cpuThread, changing
 * no state here.
 */
internal class NativeBannerRequestAdListener(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val requestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) {
        cpuThread(NativeBannerRequestAdSuccess(adId, adapter, listener, requestId, zoneId))
    }

    override fun onError(message: String?) {
        cpuThread(NativeBannerRequestAdError(adapter, listener, requestId, message))
    }
}
