package adapter

import android.app.Activity
import android.content.Context

/**
 * Rewarded adapter: starts one legacy load for each mediation request id of the request.
 */
abstract class RewardedAdapterBase : AdNetworkAdapter(0) {
    final override val type: ae.b_2 = ae.b_2.REWARDED

    final override fun load(
        request: be.d_2,
        activity: Activity?,
        callback: be.k_2.d,
    ) {
        // Any request that is not be.d_2.e_2 is rejected through throwInvalidRequest before
        // anything loads.
        val empty = (request as? be.d_2.e_2) ?: throwInvalidRequest()
        val legacy = this as ir.tapsell.mediation.adapter.legacy.a_2
        // An empty id list starts no load.
        empty.a().forEach { requestId ->
            val context: Context = activity ?: legacy.b
            val zoneId = empty.c()
            val adaptation = legacy.c
            androidx.core.content.d_2.G(
                ir.tapsell.mediation.adapter.legacy.c_2(context, zoneId, adaptation, callback, requestId),
            )
        }
    }
}
