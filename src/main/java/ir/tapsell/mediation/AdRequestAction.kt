/*
 * Takes the pending fill for this ad id and listener from the host's request manager. It then
 * looks up the adapter for the fill's network and type.
 */
package ir.tapsell.mediation

import ad.VastListener
import adapter.PreRollAdapter
import ir.tapsell.mediation.adnetwork.AdOptions

internal class AdRequestAction(
    private val adNetworkHost: AdShowController2,
    private val adId: String,
    private val listener: VastListener
) : (Boolean) -> Unit {

    override operator fun invoke(show: Boolean) {
        val manager = adNetworkHost.adRequestManager
        // Returns without doing anything when no fill info is available for this id and listener.
        val ad = manager.takeAdFillInfo(listener, adId) ?: return
        val adAdapter = manager.getAdapter(ad.adNetwork, ad.type)
        // Only a pre-roll adapter gets the call, with the request id and an AdFillRequest wrapping
        // the fill, listener and reporter. Other adapter kinds get no call.
        if (adAdapter is PreRollAdapter) {
            val options = ad.options
            val autoOptions = if (options is AdOptions.Auto) options else null
            adAdapter.onPreRollFailed(
                ad.requestId, AdFillRequest(
                    ad,
                    listener,
                    manager.adReporter
                )
            )
        }
    }
}
