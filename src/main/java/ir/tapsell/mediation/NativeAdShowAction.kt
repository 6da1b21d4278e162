/*
 * Asks the mediator component's controller to show the native ad with this id through a
 * NativeAdBinder for the holder and activity. It does nothing when the component or its mediator
 * is null.
 */
package ir.tapsell.mediation

import android.app.Activity
import nativead.NativeAdHolder

internal class NativeAdShowAction(
    private val adId: String,
    private val view: NativeAdHolder,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        mediatorComponent("Unable to show native ad.")?.mediator?.let { controller ->
            controller.showAd(
                adId,
                NativeAdBinder(controller, adId, view, activity))
        }
    }
}
