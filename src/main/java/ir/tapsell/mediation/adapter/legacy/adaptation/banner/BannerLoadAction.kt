/*
 * Builds and loads one legacy banner view when invoked, and turns its event callbacks into
 * SubRequestTracker results and signals in BannerAdState. Every callback runs on cpuThread. A
 * filled request stores the view under requestId, reports success, then calls the ready signal.
 * Error, no-ad and no-network outcomes each report failure with a message.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import ir.tapsell.internal.cpuThread
import ir.tapsell.internal.signalOf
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
    listener: LoadCallback,
    private val requestId: String
) : () -> Unit {
    private val listener: LoadCallback = listener

    override fun invoke() {
        // A null activity falls back to the context stored in the adapter state.
        val context = activity ?: adState.context
        val view = TapsellBannerView(context, bannerType, request.zoneId)
        view.setEventListener(object : TapsellBannerViewEventListener {
            override fun onAdClicked() {
                cpuThread {
                    // Clicks use the signal from the load signal map, looked up by requestId.
                    signalOf<Boolean>(requestId, adState.loadSignals).h(true)
                }
            }

            override fun onHideBannerView() {
            }

            override fun onError(message: String) {
                cpuThread {
                    (listener as SubRequestTracker).onRequestFailed(requestId, message)
                }
            }

            override fun onRequestFilled() {
                cpuThread {
                    // The view is stored before success and the ready signal, so anything reacting
                    // to either can find it in bannerViews.
                    adState.bannerViews[requestId] = view
                    (listener as SubRequestTracker).onRequestSuccess(requestId)
                    signalOf<Boolean>(requestId, adState.readySignals).h(true)
                }
            }

            override fun onNoAdAvailable() {
                cpuThread {
                    (listener as SubRequestTracker).onRequestFailed(requestId, "No ad available")
                }

            }

            override fun onNoNetwork() {
                cpuThread {
                    (listener as SubRequestTracker).onRequestFailed(requestId, "No connection.")
                }
            }
        })
        // Loading uses the activity if present, otherwise the view's own context.
        view.loadAd(activity ?: view.context, request.zoneId, bannerType)
    }
}
