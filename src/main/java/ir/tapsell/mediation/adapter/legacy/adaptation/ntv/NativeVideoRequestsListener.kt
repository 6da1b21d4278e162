package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

/**
 * Counterpart of NativeVideoRequestAdListener without a request id. Each outcome is resolved
 * against adapter.activeIds when its handler runs through cpuThread, not when the SDK calls back.
 */
internal class NativeVideoRequestsListener(
    private val adapter: NativeVideoProvider,
    private val zoneId: String,
    private val listener: LoadCallback
) : TapsellNativeVideoAdLoadListener {

    override fun onRequestFilled(ad: TapsellNativeVideoAd) {
        cpuThread(NativeVideoRequestsFilled(adapter, zoneId, ad, listener))
    }

    override fun onNoAdAvailable() {
        cpuThread(NativeVideoRequestsNoAd(adapter, listener))
    }

    override fun onError(message: String) {
        cpuThread(NativeVideoRequestsError(adapter, message, listener))
    }

    override fun onNoNetwork() {
        cpuThread(NativeVideoRequestsNoNetwork(adapter, listener))
    }
}
