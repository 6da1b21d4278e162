package adapter

import android.app.Activity
import android.content.Context
import ad.request.LoadCallback
import ad.request.MediationRequest
import types.AdType

/**
 * Rewarded adapter: starts one legacy load for each mediation request id of the request.
 */
abstract class RewardedAdapterBase : AdNetworkAdapter(0) {
    final override fun getType(): AdType = AdType.REWARDED

    final override fun load(
        request: MediationRequest,
        activity: Activity?,
        callback: LoadCallback,
    ) {
        // Any request that is not EmptyMediationRequest is rejected through throwInvalidRequest before
        // anything loads.
        val empty = (request as? MediationRequest.EmptyMediationRequest) ?: run { throwInvalidRequest(); return }
        val legacy = this as ir.tapsell.mediation.adapter.legacy.RewardedLegacyComponent
        // An empty id list starts no load.
        empty.mediationRequestIds.orEmpty().forEach { requestId ->
            val context: Context = activity ?: legacy.context
            val zoneId = empty.zoneId.orEmpty()
            val adaptation = legacy.rewardedAdapter
            ir.tapsell.internal.uiThread(
                ir.tapsell.mediation.adapter.legacy.FullScreenAdRequest(context, zoneId, adaptation, callback, requestId),
            )
        }
    }
}
