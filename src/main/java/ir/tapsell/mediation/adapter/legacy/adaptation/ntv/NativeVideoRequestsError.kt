package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import util.CollectionUtils

internal class NativeVideoRequestsError(
    private val adapter: NativeVideoAdapter,
    private val message: String,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        // The SDK gives no request id, so the first active id takes the error. An empty activeIds
        // drops it silently.
        val requestId = CollectionUtils.firstOrNull(adapter.activeIds) ?: return
        (listener as AdRequestManager.RequestListener).onRequestFailed(requestId, message)
        d_2.p(LegacyActionLambda(0, adapter, requestId))
    }
}
