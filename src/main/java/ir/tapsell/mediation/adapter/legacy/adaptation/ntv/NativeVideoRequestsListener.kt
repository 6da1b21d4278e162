package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

/**
 * Counterpart of NativeVideoRequestAdListener without a request id. Each outcome is resolved
 * against adapter.activeIds when its handler runs through d_2.p, not when the SDK calls back.
 */
internal class NativeVideoRequestsListener(
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
    private val listener: LoadCallback
) : TapsellNativeVideoAdLoadListener {

    override fun onRequestFilled(ad: TapsellNativeVideoAd) {
        d_2.p(NativeVideoRequestsFilled(adapter, zoneId, ad, listener))
    }

    override fun onNoAdAvailable() {
        d_2.p(NativeVideoRequestsNoAd(adapter, listener))
    }

    override fun onError(message: String) {
        d_2.p(NativeVideoRequestsError(adapter, message, listener))
    }

    override fun onNoNetwork() {
        d_2.p(NativeVideoRequestsNoNetwork(adapter, listener))
    }
}
