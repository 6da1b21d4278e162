package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.sdk.TapsellAdRequestListener

/**
 * Unlike NativeBannerRequestAdListener, this holds no requestId. The outcome classes pick one from
 * adapter.activeIds when they run.
 */
internal class NativeBannerRequestsListener(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val zoneId: String
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) {
        d_2.p(NativeBannerRequestsSuccess(adapter, listener, adId, zoneId))
    }

    override fun onError(message: String?) {
        d_2.p(NativeBannerRequestsError(adapter, listener, message))
    }
}
