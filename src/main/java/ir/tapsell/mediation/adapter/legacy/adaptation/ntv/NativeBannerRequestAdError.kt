/*
 * Failure path for a banner request tied to one requestId. It reports the SDK message to the
 * tracker, or an empty string when the message is null, then queues LegacyActionLambda for that id
 * on cpuThread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class NativeBannerRequestAdError(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val requestId: String,
    private val message: String?
) : () -> Unit {

    override fun invoke() {
        (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, message.orEmpty())
        cpuThread(LegacyActionLambda(0, adapter, requestId))
    }
}
