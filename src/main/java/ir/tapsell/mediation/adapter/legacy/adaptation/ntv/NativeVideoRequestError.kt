/*
 * Reports a native video load error for one requestId to the tracker, passing the SDK message
 * unchanged.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback

internal class NativeVideoRequestError(
    private val listener: LoadCallback,
    private val requestId: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, message)
    }
}
