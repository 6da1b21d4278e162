/*
 * Invoked with a Boolean, it builds a PreRollZoneAdRequest for the stored zone, which carries
 * AdType.PRE_ROLL. It then passes that request with the activity, extras and listener to
 * requestService.loadAd.
 */
package ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestManager

class ShowPreRollAdAction(val mediation: AdRequestManager,
                          val zoneId: String,
                          val activity: Activity?,
                          val extras: Map<String, String>?,
                          val listener: BannerAdListener
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        val request: AdRequest = AdRequest.PreRollAdRequest.PreRollZoneAdRequest(zoneId)
        mediation.requestService.loadAd(request, activity, extras, listener)
    }
}
