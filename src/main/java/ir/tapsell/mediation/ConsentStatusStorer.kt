/*
 * Records a new consent choice. It asks the consent manager for the resulting status, stores that
 * status's ordinal in the mediator's consent store, then sets whether consent handling is enabled
 * and requests consent on the given activity.
 */
package ir.tapsell.mediation

import android.app.Activity
import app.consent.ConsentManager as AppConsentManager
import logging2.Logger2

internal class ConsentStatusStorer(
    private val mediator: MediatorContext,
    private val activity: Activity,
    private val consentGiven: Boolean,
) : () -> Unit {
    override fun invoke() {
        mediator.mediator.run {
            val userConsent = AppConsentManager.DEFAULT_CODE
            val consentChanged = AppConsentManager.updateStatus(consentGiven)
            this.consentStore.run {
                Logger2.logger.trace("Mediator", "storeConsentStatus: $consentChanged")
                // Only the enum ordinal is stored, so reordering the status enum would change how
                // stored values are read back.
                consentStatus = consentChanged.ordinal
            }
            // This decision is based on the updated status, not on the raw consentGiven flag.
            val needsConsent = needsConsent(consentChanged)
            AppConsentManager.enabled = needsConsent
            requestConsent(activity, needsConsent)
        }
    }
}
