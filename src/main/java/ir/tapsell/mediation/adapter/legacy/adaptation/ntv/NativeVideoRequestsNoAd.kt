/*
 * No-fill path for an id-less native video request. It fails the first id in adapter.activeIds
 * with a fixed message and queues LegacyActionLambda for it. Nothing happens when no id is active.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class NativeVideoRequestsNoAd(
    private val adapter: NativeVideoProvider,
    private val listener: LoadCallback
) : () -> Unit {

    override fun invoke() {
        val requestId = adapter.activeIds.firstOrNull() ?: return
        (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, "No ad available")
        cpuThread(LegacyActionLambda(0, adapter, requestId))
    }
}
