package ir.tapsell.mediation

import ad.VastListener
import ad.request.BannerAdListener
import android.app.Activity
import ir.tapsell.internal.cpuThread
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda
import nativead.NativeAdHolder

/**
 * What the app calls: each request is handed to the SDK thread, where the Mediator component
 * (when it is initialized) serves it.
 */
object MediationEntry {
    /** Requests a native ad for [zoneId]; [listener] gets the ad id to show, or a failure. */
    @JvmStatic
    fun requestNativeAd(zoneId: String, activity: Activity?, listener: BannerAdListener) =
        cpuThread(NativeBannerAdRequest(zoneId, activity, listener))

    /** Shows the native ad [adId] in the app's [holder]. */
    @JvmStatic
    fun showNativeAd(adId: String, holder: NativeAdHolder, activity: Activity) =
        cpuThread(NativeAdShowAction(adId, holder, activity))

    /** Destroys the native ad [adId] and frees its views. */
    @JvmStatic
    fun destroyNativeAd(adId: String) = cpuThread(LegacyLifecycleLambda(adId, 2))

    /** Requests a pre-roll ad for [zoneId]; [listener] gets the ad id, or a failure. */
    @JvmStatic
    fun requestPreRollAd(zoneId: String, listener: BannerAdListener) =
        cpuThread(PreRollRequestAction(zoneId, listener))

    /** Hands the VAST URL of the pre-roll ad [adId] to [listener]. */
    @JvmStatic
    fun getPreRollVastUrl(adId: String, listener: VastListener) = cpuThread(LegacyActionLambda(adId, listener))

    /** Stores the user's consent and lets the ad networks ask for theirs with [activity]. */
    @JvmStatic
    fun setUserConsent(activity: Activity) = cpuThread(UserConsentAction(activity))

    /** Tells the app (AppContext.handleDispatch) once the ad networks' adapters are registered. */
    @JvmStatic
    fun setInitListener(application: Any) = cpuThread {
        mediatorComponent("Unable to set initialization listener.")?.let { ir.tapsell.DeferredAction(1, it.configStore, app.ads.dispatch.DispatchCallback(application, 0))() }
    }
}
