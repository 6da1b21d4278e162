/*
 * Failure path for a banner request that is not bound to an id. The first entry of
 * adapter.activeIds takes the error, and LegacyActionLambda is then queued for it.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class NativeBannerRequestsError(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val message: String?
) : () -> Unit {

    override fun invoke() {
        // When no id is active, the error is dropped.
        val requestId = adapter.activeIds.firstOrNull() ?: return
        (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, message.orEmpty())
        cpuThread(LegacyActionLambda(0, adapter, requestId))
    }
}
