/*
 * Error path for an id-less native video request. The first id in adapter.activeIds gets the
 * failure with the SDK message, and then LegacyActionLambda is queued for it.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class NativeVideoRequestsError(
    private val adapter: NativeVideoProvider,
    private val message: String,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        val requestId = adapter.activeIds.firstOrNull() ?: return
        (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, message)
        cpuThread(LegacyActionLambda(0, adapter, requestId))
    }
}
