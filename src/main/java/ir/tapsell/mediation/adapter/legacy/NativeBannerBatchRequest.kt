/*
 * Batch native banner load run on the UI thread. It first adds every request id to the adapter's
 * activeIds, then asks TapsellNativeBannerManager for as many ads as there are ids.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerRequestsListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import ad.request.LoadCallback

internal class NativeBannerBatchRequest(
    private val adapter: NativeBannerAdapter,
    private val requestIds: List<String>,
    private val context: Context,
    private val zoneId: String,
    private val callback: LoadCallback
) : () -> Unit {
    override fun invoke() {
        val activeIds = adapter.activeIds
        // The listener gets no ids of its own; the pending ids are held only in activeIds, which
        // fills before the request is sent.
        activeIds.addAll(requestIds)

        // Three ids ask for a count of three ads.
        val adCount = requestIds.size
        TapsellNativeBannerManager.getMultipleAds(
            context, zoneId,
            adCount, NativeBannerRequestsListener(
                adapter,
                callback,
                zoneId
            )
        )
    }
}
