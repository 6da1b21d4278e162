package ad.request

import android.app.Activity
import ir.tapsell.mediation.AdRequestManager

class ShowNativeAdAction(val mediator: AdRequestManager,
                         val zoneId: String,
                         val activity: Activity,
                         val params: Map<String, String>,
                         val listener: BannerAdListener
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        // A new request is built on every call, so repeated invocations get distinct request ids.
        val request: AdRequest = AdRequest.NativeAdRequest(zoneId)
        mediator.requestService.loadAd(request, activity, params, listener)
    }
}
