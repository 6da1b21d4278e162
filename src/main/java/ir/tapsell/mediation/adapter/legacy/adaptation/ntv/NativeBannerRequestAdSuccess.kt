/*
 * Handles an available banner ad for one requestId. A non-null adId is stored with zoneId in
 * adapter.adInfos before success is reported, so the entry exists when the tracker hears of it. A
 * null adId is reported as a failure, and then LegacyActionLambda is queued for the id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class NativeBannerRequestAdSuccess(
    private val adId: String?,
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val requestId: String,
    private val zoneId: String
) : () -> Unit {

    override fun invoke() {
        if (adId != null) {
            adapter.adInfos[requestId] = NativeAdAdapter.NativeAdInfo(zoneId, adId)
            (listener as AdRequestManager.SubRequestTracker).onRequestSuccess(requestId)
        } else {
            (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, "Ad id is null")
            cpuThread(LegacyActionLambda(0, adapter, requestId))
        }
    }
}
