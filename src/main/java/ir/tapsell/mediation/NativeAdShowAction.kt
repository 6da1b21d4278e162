package ir.tapsell.mediation

import android.app.Activity
import androidx.work.impl.z
import nativead.NativeAdHolder

internal class NativeAdShowAction(
    private val adId: String,
    private val view: NativeAdHolder,
    private val activity: Activity
) : () -> Unit {

    /**
     * Shows the ad only if both lookups in the chain succeed; otherwise nothing happens.
     * NativeAdBinder receives the view and activity for binding.
     */
    override fun invoke() {
        z.e("Unable to show native ad.")?.adShowController()?.let { controller ->
            controller.showAd(
                adId = adId,
                callback = NativeAdBinder(controller, adId, view, activity))
        }
    }
}
