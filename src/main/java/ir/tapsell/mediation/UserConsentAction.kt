package ir.tapsell.mediation

import ir.tapsell.internal.AnalyticsTracker

import android.app.Activity

class UserConsentAction(private val activity: Activity) : () -> Unit {
    private val consentGiven = true

    /**
     * Does nothing when AnalyticsTracker.contextHolder returns null or consentHandler() yields null. When posted, consent is
     * always reported as given.
     */
    override fun invoke() {
        mediatorComponent("Unable to set user consent.")?.run {
            lifecycleTracker.apply {
                coreLifecycle
                    .post(
                        ActivityAttachAction(this, activity, consentGiven)
                    )
            }

        }
    }
}
