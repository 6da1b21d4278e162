package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import util.CollectionUtils

internal class NativeVideoRequestsFilled(
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
    private val ad: TapsellNativeVideoAd,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        // The fill goes to the first active id. With no active ids the ad is discarded and never
        // stored in adInfos.
        val requestId = CollectionUtils.firstOrNull(adapter.activeIds) ?: return
        adapter.adInfos[requestId] = NativeAdAdapter.NativeAdInfo(ad, zoneId)
        (listener as AdRequestManager.RequestListener).onRequestSuccess(requestId)
        d_2.p(LegacyActionLambda(0, adapter, requestId))
    }
}
