package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

/**
 * Each of the four SDK outcomes maps to exactly one callback on listener for requestId: a fill
 * succeeds and the other three fail. Every callback goes through d_2.p.
 */
internal class NativeVideoRequestAdListener(
    private val listener: LoadCallback,
    private val requestId: String,
    private val adapter: NativeVideoAdapter,
    private val zoneId: String
) : TapsellNativeVideoAdLoadListener {

    override fun onRequestFilled(ad: TapsellNativeVideoAd) {
        d_2.p(NativeVideoRequestFilled(adapter, requestId, zoneId, ad, listener))
    }

    override fun onNoAdAvailable() {
        d_2.p(NativeVideoRequestNoAd(listener, requestId))
    }

    override fun onError(message: String) {
        d_2.p(NativeVideoRequestError(listener, requestId, message))
    }

    override fun onNoNetwork() {
        d_2.p(NativeVideoRequestNoNetwork(listener, requestId))
    }
}
