package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import util.CollectionUtils

internal class NativeVideoRequestsNoAd(
    private val adapter: NativeVideoAdapter,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        // No request id comes back from the SDK. The first active id gets the failure, or nothing
        // happens when none is active.
        val requestId = CollectionUtils.firstOrNull(adapter.activeIds) ?: return
        (listener as AdRequestManager.RequestListener).onRequestFailed(requestId, "No ad available")
        d_2.p(LegacyActionLambda(0, adapter, requestId))
    }
}
