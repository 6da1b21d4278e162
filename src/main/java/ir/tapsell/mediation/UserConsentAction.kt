package ir.tapsell.mediation

import android.app.Activity
import androidx.work.impl.z

class UserConsentAction(private val activity: Activity) : () -> Unit {
    private val consentGiven = true

    /**
     * Does nothing when z.e returns null or consentHandler() yields null. When posted, consent is
     * always reported as given.
     */
    override fun invoke() {
        z.e("Unable to set user consent.")?.run {
            consentHandler()?.apply {
                coreLifecycle
                    .post(
                        ActivityAttachAction(this, activity, consentGiven)
                    )
            }

        }
    }
}
