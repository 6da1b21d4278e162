package gdpr

import android.app.Activity

/**
 * An ad network's GDPR handler: asked to collect (or apply) the user's consent for that network.
 */
interface ConsentRequestHandler {
    fun onRequestConsent(activity: Activity, showConsentDialog: Boolean)
}
