/*
 * Shows a loaded native ad in a holder view. It looks up the fill info for the ad id, finds the
 * adapter for that network and ad type, and, if that adapter handles native ads, shows the ad with
 * a reporter wrapper.
 */
package ir.tapsell.mediation

import adapter.NativeAdapter
import adapter.ReportedAd
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import nativead.NativeAdHolder

class NativeAdBinder(
    private val adManager: AdShowController2,
    private val adId: String,
    private val view: NativeAdHolder,
    private val activity: Activity,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        adManager.run {
            adRequestManager.run {
                // If there is no fill info for this ad id, nothing is shown and no error is
                // raised.
                takeAdFillInfo(null, adId)?.also { info ->
                    findAdapter(info.adNetwork, info.type).run {
                        (this as? NativeAdapter)?.apply {
                            val options = info.options as? AdOptions.Native
                            // The request id from the fill info is passed on, and ReporterAd pairs
                            // the fill info with adReporter so that show events can be reported
                            // against it.
                            showLoadedAd(
                                info.requestId,
                                view,
                                activity,
                                ReportedAd.ReporterAd(
                                    info,
                                    adReporter,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
