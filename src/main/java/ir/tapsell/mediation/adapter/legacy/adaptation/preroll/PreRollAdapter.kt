/*
 * Adapts the legacy Tapsell pre-roll SDK to mediation requests. For each mediation request id,
 * both request paths fetch the zone's VAST tag inside a uiThread block, then check and record it
 * inside a nested cpuThread block before answering the load callback. requestNewAd also builds a
 * TapsellPrerollAd on the supplied PlayerView and reports success only once the SDK hands over its
 * IMA ads loader. The per-id maps are the shared state, and onPreRollFailed can report only ids
 * whose tag one of the request paths stored.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import android.content.Context
import ir.tapsell.internal.cpuThread
import ir.tapsell.internal.uiThread
import ir.tapsell.internal.signalOf
import androidx.media3.ui.PlayerView
import ir.tapsell.mediation.AdFillRequest
import ir.tapsell.mediation.ProxyFailureReport
import ir.tapsell.mediation.adapter.legacy.createMediaSourceFactory
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.preroll.TapsellPrerollAd
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class PreRollAdapter(
    private val context: Context
): adapter.PreRollAdapter() {

    private val failedRequests= mutableListOf<AdFillRequest>()

    /**
     * VAST tags keyed by mediation request id. Only non-blank tags are ever stored here, and
     * onPreRollFailed treats a missing key as an unknown ad.
     */
    private val vastTags = mutableMapOf<String, String>()
    private val videoPaths = mutableMapOf<String, String>()
    private val ads = mutableMapOf<String, TapsellPrerollAd>()
    private val adsLoaders = mutableMapOf<String, ImaAdsLoader>()
    private val loadedVastTags = mutableMapOf<String, Any>()
    internal val playerViews = mutableMapOf<String, Any>()
    internal val errorCallbacks = mutableMapOf<String, Any>()
    internal val eventCallbacks = mutableMapOf<String, Any>()
    internal val completionCallbacks = mutableMapOf<String, Any>()
    private val pendingAds = mutableMapOf<String, Any>()

    override fun onPreRollFailed(id: String, adFillRequest: AdFillRequest) {
        // Sends a failure report that carries the stored tag; an id that never got a valid tag
        // throws AdNotFound instead of reporting.
        val vastTag = vastTags[id]
        if (vastTag != null) {
            uiThread(ProxyFailureReport(adFillRequest, vastTag))
        } else {
            throw PreRollException.AdNotFound(id)
        }
    }
    override fun showPreRoll(
        mediationRequest: ad.request.MediationRequest.PreRollMediationRequest.PreRollZoneRequest,
        subRequestTracker: ad.request.LoadCallback,
        ) {
        // A null id list is treated as empty, so no work is scheduled and the callback is never
        // invoked.
        for (mediationRequestId in mediationRequest.mediationRequestIds.orEmpty()) {
            uiThread (
                {
                    val vastTag = Tapsell.getVastTag(mediationRequest.zoneId);
                cpuThread (
                {
                    // Null and blank tags both collapse to null; for example, a tag of "  " fails
                    // with the message "Invalid value was received:   ".
                    val normalizedVastTag = vastTag?.takeIf { !vastTag.isNullOrBlank() }
                    if (normalizedVastTag != null) {
                        // The tag is stored before success is signalled, so a later
                        // onPreRollFailed for this id finds it.
                        vastTags[mediationRequestId] = normalizedVastTag
                        subRequestTracker.onRequestSuccess(mediationRequestId)
                    } else {
                        subRequestTracker.onRequestFailed(mediationRequestId, "Invalid value was received: $vastTag")
                    }
                })
            })
        }
    }

    override fun requestNewAd(
        mediationRequest: ad.request.MediationRequest.PreRollMediationRequest.PreRollContainerRequest,
        listener: ad.request.LoadCallback
        ) {
        for (mediationRequestId in mediationRequest.mediationRequestIds.orEmpty()) {
            uiThread {
                val vastTag = Tapsell.getVastTag(mediationRequest.zoneId);
                cpuThread {
                    val normalizedVastTag = vastTag?.takeIf { !vastTag.isNullOrBlank() }
                    if (normalizedVastTag != null) {
                        vastTags[mediationRequestId] = normalizedVastTag
                        videoPaths[mediationRequestId] = mediationRequest.placementId.orEmpty()
                        // The ad layout must be a media3 PlayerView with a player attached.
                        // Otherwise an exception is thrown from inside the cpuThread block instead
                        // of the listener being called.
                        val videoPlayer = mediationRequest.adLayout as? PlayerView
                            ?: throw PreRollException.PlayerViewCastError(mediationRequestId)
                        if (videoPlayer.player == null) {
                            throw PreRollException.UndefinedPlayerRequestError(mediationRequestId)
                        }
                        uiThread {
                            val builder = TapsellPrerollAd.Builder(context)
                                .setVideoPath(mediationRequest.placementId)
                                .setVideoPlayer(videoPlayer)
                                .setAdContainer(mediationRequest.container)
                            // The companion container is optional, and the builder is used
                            // unchanged when it is absent. Both forwarders carry the request id so
                            // that SDK callbacks can be tied back to this request.
                            val ad = (mediationRequest.companionContainer?.let { builder.setCompanionContainer(it) } ?: builder)
                                .addEventListener(PrerollEventForwarder(this, mediationRequestId))
                                .addErrorListener(PrerollErrorForwarder(this, mediationRequestId))
                                .addAdsLoaderListener(object : TapsellPrerollAdsLoaderListener {
                                    override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
                                        uiThread {
                                            // Success is reported when the ads loader is created,
                                            // not after build. The loader is then stored, and a
                                            // media source factory for this player is paired with
                                            // the same id in loadedVastTags.
                                            listener.onRequestSuccess(mediationRequestId)
                                            adsLoaders[mediationRequestId] = adsLoader
                                            signalOf<Any?>(mediationRequestId, loadedVastTags)
                                                .h(createMediaSourceFactory(adsLoader, videoPlayer))
                                        }
                                    }
                                })
                                .build()
                            ads[mediationRequestId] = ad
                        }
                    } else {
                        listener.onRequestFailed(mediationRequestId, "Invalid value was received: $vastTag")
                    }
                }
            }
        }
    }
}
