package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

/**
 * Each of the four SDK outcomes maps to exactly one callback on listener for requestId: a fill
 * succeeds and the other three fail. Every callback goes through cpuThread.
 */
internal class NativeVideoRequestAdListener(
    private val listener: LoadCallback,
    private val requestId: String,
    private val adapter: NativeVideoProvider,
    private val zoneId: String
) : TapsellNativeVideoAdLoadListener {

    override fun onRequestFilled(ad: TapsellNativeVideoAd) {
        cpuThread(NativeVideoRequestFilled(adapter, requestId, zoneId, ad, listener))
    }

    override fun onNoAdAvailable() {
        cpuThread(NativeVideoRequestNoAd(listener, requestId))
    }

    override fun onError(message: String) {
        cpuThread(NativeVideoRequestError(listener, requestId, message))
    }

    override fun onNoNetwork() {
        cpuThread(NativeVideoRequestNoNetwork(listener, requestId))
    }
}
