/*
 * Stores a filled native video ad with zoneId under requestId in adapter.adInfos, then reports
 * success. Unlike the id-less path, it queues no LegacyActionLambda.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

internal class NativeVideoRequestFilled(
    private val adapter: NativeVideoProvider,
    private val requestId: String,
    private val zoneId: String,
    private val ad: TapsellNativeVideoAd,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        adapter.adInfos[requestId] = NativeAdAdapter.NativeAdInfo(zoneId, ad)
        (listener as AdRequestManager.SubRequestTracker).onRequestSuccess(requestId)
    }
}
