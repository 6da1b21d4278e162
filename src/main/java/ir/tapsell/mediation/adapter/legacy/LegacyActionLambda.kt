/*
 * Packs deferred actions into one callable, chosen by kind: forgetting a native ad id, asking for
 * consent on an activity, or starting a pre-roll ad request. What first and second hold depends on
 * kind, and invoke casts them to match, so a wrong pairing throws ClassCastException only when
 * run.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.mediatorComponent

import android.app.Activity
import app.consent.ConsentManager
import app.consent.ConsentStatus
import ir.tapsell.mediation.AdRequestAction
import ir.tapsell.mediation.MediatorContext
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdAdapter
import ad.VastListener

class LegacyActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Unit {
    /**
     * Kind 2 keeps the listener in first and the ad id in second, the reverse of this
     * constructor's argument order.
     */
    constructor(adId: String, listener: VastListener) : this(
        2,
        listener,
        adId
    )

    override fun invoke() {
        when (kind) {
            0 -> (first as NativeAdAdapter<*>).activeIds.remove(second as String)
            1 -> {
                val mediator = (first as MediatorContext).mediator
                val activity = second as Activity
                // Consent is requested only while the status is unknown; the mediator's answer
                // about needing it also sets ConsentManager.enabled.
                if (ConsentManager.status.isUnknown()) {
                    val shouldRequest = mediator.needsConsent(ConsentStatus.UNKNOWN)
                    ConsentManager.enabled = shouldRequest
                    mediator.requestConsent(activity, shouldRequest)
                }
            }
            else -> {
                val holder = mediatorComponent("Unable to get pre-roll ad vast url.")
                if (holder != null) {
                    val controller = holder.mediator
                    if (controller != null) {
                        val adId = second as String
                        val listener = first as VastListener
                        controller.showAd(adId, AdRequestAction(controller, adId, listener))
                    }
                }
            }
        }
    }
}
