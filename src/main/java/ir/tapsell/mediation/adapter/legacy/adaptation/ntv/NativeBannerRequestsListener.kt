/*
 * SDK listener for banner requests that carry no request id. Both callbacks only hand the result
 * to cpuThread, and the handlers pick the target id from adapter.activeIds when they run.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ad.request.LoadCallback
import ir.tapsell.internal.cpuThread
import ir.tapsell.sdk.TapsellAdRequestListener

internal class NativeBannerRequestsListener(
    private val adapter: NativeBannerAdapter,
    private val listener: LoadCallback,
    private val zoneId: String
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String?) {
        cpuThread(NativeBannerRequestsSuccess(adapter, listener, adId, zoneId))
    }

    override fun onError(message: String?) {
        cpuThread(NativeBannerRequestsError(adapter, listener, message))
    }
}
