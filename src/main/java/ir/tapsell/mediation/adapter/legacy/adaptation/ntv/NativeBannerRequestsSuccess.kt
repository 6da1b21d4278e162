/*
 * Success path for an id-less banner request, applied to the first id in adapter.activeIds. A
 * non-null adId is stored with zoneId and reported as success, while a null one is reported as
 * failure. Both branches then queue LegacyActionLambda for that id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class NativeBannerRequestsSuccess(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val adId: String?,
    private val zoneId: String
) : () -> Unit {

    override fun invoke() {
        // When activeIds is empty, the ad id is dropped.
        val requestId = adapter.activeIds.firstOrNull() ?: return
        if (adId != null) {
            adapter.adInfos[requestId] = NativeAdAdapter.NativeAdInfo(zoneId, adId)
            (listener as AdRequestManager.SubRequestTracker).onRequestSuccess(requestId)
            cpuThread(LegacyActionLambda(0, adapter, requestId))
        } else {
            (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, "Ad id is null")
            cpuThread(LegacyActionLambda(0, adapter, requestId))
        }
    }
}
