/*
 * Fill path for an id-less native video request. The ad goes into adapter.adInfos under the first
 * active id before success is reported, and then LegacyActionLambda is queued for that id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd

internal class NativeVideoRequestsFilled(
    private val adapter: NativeVideoProvider,
    private val zoneId: String,
    private val ad: TapsellNativeVideoAd,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        // If no id is active, the filled ad is not stored.
        val requestId = adapter.activeIds.firstOrNull() ?: return
        adapter.adInfos[requestId] = NativeAdAdapter.NativeAdInfo(zoneId, ad)
        (listener as AdRequestManager.SubRequestTracker).onRequestSuccess(requestId)
        cpuThread(LegacyActionLambda(0, adapter, requestId))
    }
}
