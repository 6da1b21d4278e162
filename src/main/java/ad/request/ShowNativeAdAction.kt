/*
 * A function object taking one Boolean. When invoked, it builds a NativeAdRequest for its zone and
 * loads it through the manager's requestService with the stored activity, extras and listener.
 */
package ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestManager

class ShowNativeAdAction(val adRequestManager: AdRequestManager,
                         val zoneId: String,
                         val activity: Activity?,
                         val extras: Map<String, String>?,
                         val listener: BannerAdListener
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        val request: AdRequest = AdRequest.NativeAdRequest(zoneId)
        adRequestManager.requestService.loadAd(request, activity, extras, listener)
    }
}
