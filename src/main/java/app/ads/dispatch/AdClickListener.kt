package app.ads.dispatch

import android.view.View
import com.adivery.sdk.AdiveryNativeAdViewBase
import com.adivery.sdk.networks.adivery.AdiveryNativeAd

/**
 * Click listener for a native ad; [kind] 0 hands the click to the ad view base,
 * any other value records the click on [ad].
 */
class AdClickListener(val ad: AdiveryNativeAd, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Only kind 0 forwards the clicked view; every other kind just records the click.
            0 -> AdiveryNativeAdViewBase.a(ad, v)
            else -> ad.recordClick()
        }
    }
}
