/*
 * Requests a pre-roll ad for the zone through the mediator component's ad requester. It passes a
 * ShowPreRollAdAction that carries the requester, zone and listener. Nothing happens if the
 * component or requester is null.
 */
package ir.tapsell.mediation

import android.app.Activity
import ad.request.BannerAdListener
import ad.request.ShowPreRollAdAction

internal class PreRollRequestAction(
    private val zoneId: String,
    private val listener: BannerAdListener
) : () -> Unit {
    /**
     * Activity and extras are fixed null values, passed unchanged into ShowPreRollAdAction.
     */
    private val activity: Activity? = null
    private val extras: Map<String, String>? = null

    override fun invoke() {
        mediatorComponent("Unable to request for pre-roll ad.")?.adRequester?.let { controller ->
            controller.requestAd(zoneId, ShowPreRollAdAction(
                mediation = controller,
                zoneId = zoneId,
                activity = activity,
                extras = extras,
                listener = listener))
        }
    }
}
