/*
 * Reports a lost connection for one native video requestId as a failure with a fixed message.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.AdRequestManager
import ad.request.LoadCallback

internal class NativeVideoRequestNoNetwork(
    private val listener: LoadCallback,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        (listener as AdRequestManager.SubRequestTracker).onRequestFailed(requestId, "No connection.")
    }
}
