/*
 * Starts a native banner ad request for a zone. When the mediator component is available, it
 * passes the zone and a ShowNativeAdAction, which carries the activity and listener, to the ad
 * requester.
 */
package ir.tapsell.mediation

import ad.request.BannerAdListener
import ad.request.ShowNativeAdAction
import android.app.Activity

class NativeBannerAdRequest(
    private val zoneId: String,
    private val activity: Activity?,
    private val listener: BannerAdListener
) : () -> Unit {
    private val extras: Map<String, String>? = null

    override fun invoke() {
        // If the component or its requester is missing, the safe calls end the call here and no
        // request is made.
        mediatorComponent("Unable to request for native banner ad.")?.adRequester?.run {
            requestAd(
                zoneId,
                ShowNativeAdAction(
                    adRequestManager = this,
                    zoneId = zoneId,
                    activity = activity,
                    extras = extras,
                    listener = listener
                )
            )
        }
    }
}
