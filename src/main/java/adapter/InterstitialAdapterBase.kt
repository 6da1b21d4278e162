package adapter

import android.app.Activity
import android.content.Context
import ad.request.LoadCallback
import ad.request.MediationRequest
import types.AdType

/**
 * Interstitial adapter: starts one legacy load for each mediation request id of the request.
 */
abstract class InterstitialAdapterBase : AdNetworkAdapter(0) {
    final override fun getType(): AdType = AdType.INTERSTITIAL

    final override fun load(
        request: MediationRequest,
        activity: Activity?,
        callback: LoadCallback,
    ) {
        // Any request that is not PlaceholderMediationRequest is rejected through throwInvalidRequest before
        // anything loads.
        val empty = (request as? MediationRequest.PlaceholderMediationRequest) ?: run { throwInvalidRequest(); return }
        val legacy = this as ir.tapsell.mediation.adapter.legacy.InterstitialLegacyComponent
        // An empty id list starts no load.
        empty.mediationRequestIds.orEmpty().forEach { requestId ->
            val context: Context = activity ?: legacy.context
            val zoneId = empty.zoneId.orEmpty()
            val adaptation = legacy.interstitialAdapter
            ir.tapsell.internal.uiThread(
                ir.tapsell.mediation.adapter.legacy.FullScreenAdRequest(context, zoneId, adaptation, callback, requestId),
            )
        }
    }
}
