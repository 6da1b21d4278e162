package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import androidx.core.content.d_2
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import util.CollectionUtils

internal class NativeBannerRequestsError(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val message: String?
) : () -> Unit {

    override fun invoke() {
        // The SDK gives no request id, so the failure goes to the first active id. If there is
        // none, nothing is reported.
        val requestId = CollectionUtils.firstOrNull(adapter.activeIds) ?: return
        (listener as AdRequestManager.RequestListener).onRequestFailed(requestId, message.orEmpty())
        d_2.p(LegacyActionLambda(0, adapter, requestId))
    }
}
