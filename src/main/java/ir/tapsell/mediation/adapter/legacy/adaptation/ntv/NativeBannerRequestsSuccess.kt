package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import util.CollectionUtils

internal class NativeBannerRequestsSuccess(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val adId: String?,
    private val zoneId: String
) : () -> Unit {

    override fun invoke() {
        // The SDK callback carries no request id, so the result goes to the first active id. With
        // no active ids it is dropped and nobody is notified.
        val requestId = CollectionUtils.firstOrNull(adapter.activeIds) ?: return
        if (adId != null) {
            adapter.adInfos[requestId] = NativeAdAdapter.NativeAdInfo(adId, zoneId)
            (listener as AdRequestManager.RequestListener).onRequestSuccess(requestId)
            d_2.p(LegacyActionLambda(0, adapter, requestId))
        } else {
            (listener as AdRequestManager.RequestListener).onRequestFailed(requestId, "Ad id is null")
            d_2.p(LegacyActionLambda(0, adapter, requestId))
        }
    }
}
