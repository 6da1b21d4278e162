package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import androidx.core.content.d_2
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener
import ad.request.AdRequestManager
import ad.request.AdRequestManager.SubRequestTracker
import ad.request.LoadCallback
import ad.request.MediationRequest.BannerMediationRequest

internal class BannerLoadAction(
    private val activity: Activity?,
    private val adState: BannerAdState,
    private val bannerType: TapsellBannerType,
    private val request: BannerMediationRequest,
    listener: AdRequestManager.BannerRequestTracker,
    private val requestId: String
) : () -> Unit {
    /**
     * Kept as LoadCallback and cast back to SubRequestTracker in each callback.
     */
    private val listener: LoadCallback = listener

    override fun invoke() {
        // Uses the activity if given, else the context held by the state.
        val context = activity ?: adState.context
        val view = TapsellBannerView(context, bannerType, request.zoneId)
        view.setEventListener(object : TapsellBannerViewEventListener {
            override fun onAdClicked() {
                d_2.p {
                    d_2.r(requestId, adState.loadSignals).h(true)
                }
            }

            // Hiding the banner reports nothing to the tracker.
            override fun onHideBannerView() {
            }

            override fun onError(message: String) {
                d_2.p {
                    (listener as SubRequestTracker).onRequestFailed(requestId, message)
                }
            }

            override fun onRequestFilled() {
                d_2.p {
                    // The view is stored before success is reported, so it can be found by request
                    // id once the tracker learns of the fill.
                    adState.bannerViews[requestId] = view
                    (listener as SubRequestTracker).onRequestSuccess(requestId)
                    d_2.r(requestId, adState.readySignals).h(true)
                }
            }

            override fun onNoAdAvailable() {
                d_2.p {
                    (listener as SubRequestTracker).onRequestFailed(requestId, "No ad available")
                }

            }

            override fun onNoNetwork() {
                d_2.p {
                    (listener as SubRequestTracker).onRequestFailed(requestId, "No connection.")
                }
            }
        })
        // Loads with the activity when present, else the view's own context.
        view.loadAd(activity ?: view.context, request.zoneId, bannerType)
    }
}
