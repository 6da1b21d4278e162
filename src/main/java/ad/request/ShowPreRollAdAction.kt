package ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestManager

class ShowPreRollAdAction(val mediator: AdRequestManager,
                          val zoneId: String,
                          val activity: Activity,
                          val params: Map<String, String>,
                          val listener: BannerAdListener
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        // A new zone request is built on every call, so each invocation has its own request id.
        val request: AdRequest = AdRequest.PreRollAdRequest.PreRollZoneAdRequest(zoneId)
        mediator.requestService.loadAd(request, activity, params, listener)
    }
}
