/*
 * Turns legacy SDK load results for one mediation sub-request into SubRequestTracker outcomes on
 * cpuThread. The LoadCallback must be a SubRequestTracker, or the cast throws.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.internal.cpuThread
import ir.tapsell.sdk.TapsellAdRequestListener
import ad.request.AdRequestManager.SubRequestTracker
import ad.request.LoadCallback

internal class MediationAdRequestListener(
    private val state: FullScreenAdState,
    private val listener: LoadCallback,
    private val mediationRequestId: String,
    private val zoneId: String
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String?) {
        cpuThread {
            if (adId != null) {
                // The ad info is stored before success is reported, so the entry already exists
                // when the tracker reacts.
                state.ads[mediationRequestId] = FullScreenAdState.AdInfo(zoneId, adId)
                (listener as SubRequestTracker).onRequestSuccess(mediationRequestId)
            } else {
                (listener as SubRequestTracker).onRequestFailed(mediationRequestId, "Ad id is null")
            }
        }
    }

    override fun onError(message: String?) {
        cpuThread {
            (listener as SubRequestTracker).onRequestFailed(mediationRequestId, message ?: "")
        }
    }
}
