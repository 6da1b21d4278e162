/*
 * Routes native ad loads to one of two sub-adapters. Compact requests go to the video provider,
 * others to the banner adapter. preloadFlags records the path per request id (true for video,
 * false for banner), so show and destroy reach the same adapter. Loads are posted to the UI
 * thread: more than one id uses a single batch load, otherwise one load per id.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import adapter.AdCommand
import adapter.NativeAdapter
import adapter.ReportedAd
import types.AdType
import ir.tapsell.internal.cpuThread
import ir.tapsell.internal.uiThread
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import nativead.NativeAdHolder
import ad.request.LoadCallback
import ad.request.MediationRequest

internal class NativeAdProvider(
    private val nativeProvider: NativeBannerAdapter,
    private val cachedNativeProvider: NativeVideoProvider,
    private val context: Context
) : NativeAdapter() {
    /**
     * Keyed by request id; true selects cachedNativeProvider, while false or a missing key selects
     * nativeProvider.
     */
    private val preloadFlags = mutableMapOf<String, Boolean>()

    override fun requestNativeAd(
        request: MediationRequest.NativeMediationRequest,
        activity: Activity?,
        callback: LoadCallback
    ) {
        // A native request always carries its ids and zone.
        val mediationRequestIds = request.mediationRequestIds.orEmpty()
        val zoneId = request.zoneId.orEmpty()
        if (request.isCompact) {
            // For ids [a, b, c] one NativeVideoMultiLoadLambda covers all three; for [a] one
            // NativeVideoLoadLambda runs with id a.
            if (mediationRequestIds.size > 1) {
                // Flags are recorded before the load is queued, so later show and destroy calls for
                // these ids pick this adapter.
                mediationRequestIds.forEach {
                    preloadFlags[it] = true
                }
                uiThread(
                    NativeVideoMultiLoadLambda(
                        cachedNativeProvider,
                        mediationRequestIds,
                        request.options,
                        activity ?: context, zoneId, callback
                    )
                )
            } else {
                mediationRequestIds.forEach {
                    preloadFlags[it] = true
                    uiThread(
                        NativeVideoLoadLambda(
                            cachedNativeProvider,
                            request.options,
                            activity ?: context,
                            zoneId,
                            callback,
                            it
                        )
                    )
                }
            }
        } else {
            // Same split for banners: ids [a, b] become one NativeBannerBatchRequest, and [a]
            // becomes one NativeBannerAdRequest.
            if (mediationRequestIds.size > 1) {
                mediationRequestIds.forEach {
                    preloadFlags[it] = false
                }
                uiThread(
                    NativeBannerBatchRequest(
                        nativeProvider,
                        mediationRequestIds,
                        activity ?: context, zoneId, callback
                    )
                )
            } else {
                mediationRequestIds.forEach {
                    preloadFlags[it] = false
                    uiThread(
                        NativeBannerAdRequest(
                            activity ?: context,
                            zoneId,
                            nativeProvider,
                            callback,
                            it
                        )
                    )
                }
            }
        }
    }


    override fun showLoadedAd(
        id: String,
        adHolder: NativeAdHolder,
        activity: Activity, reporterAd: ReportedAd.ReporterAd
    ) {
        // An id never flagged yields null, which is not true, so it goes to the banner adapter.
        val adapter =
            if (preloadFlags[id] == true) cachedNativeProvider else nativeProvider

        adapter.showAd(id, adHolder, activity, reporterAd)
    }

    override fun destroyAd(id: String) {
        if (preloadFlags[id] == true) {
            val adapter = cachedNativeProvider
            // Removing from adInfos also serves as the existence check. An unknown or already
            // destroyed id throws AdNotFoundException before any cleanup is queued.
            if (adapter.adInfos.remove(id) == null) {
                throw AdNotFoundException(
                    AdNetworkName.Legacy,
                    AdType.NATIVE,
                    id, AdCommand.DESTROY
                )
            }
            // Container views are cleared on the UI thread, since removeAllViews works on views.
            uiThread(NativeContainerCleanup(adapter, id))
            adapter.requestData.remove(id)?.let {
                // Runs only when request data was still stored for this id.
                uiThread(LegacyLifecycleLambda(it, 0))
            }
            // Only the video path clears pausedIds and queues a LegacyActionLambda (kind 0) through cpuThread.
            // The banner path clears activeIds instead.
            adapter.pausedIds.remove(id)
            cpuThread(LegacyActionLambda(0, adapter, id))
        } else {
            // Also handles ids with no recorded flag.
            val adapter = nativeProvider
            if (adapter.adInfos.remove(id) == null) {
                throw AdNotFoundException(
                    AdNetworkName.Legacy,
                    AdType.NATIVE,
                    id, AdCommand.DESTROY
                )
            }
            uiThread(NativeContainerCleanup(adapter, id))
            adapter.requestData.remove(id)?.let {
                uiThread(LegacyLifecycleLambda(it, 0))
            }
            // Drops the id that NativeBannerBatchRequest added to activeIds.
            adapter.activeIds.remove(id)
        }
    }
}
