package ir.tapsell.mediation

import adapter.AdNetworkAdapter
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.report.ReportQueue
import logging2.Logger2
import types.AdType

/**
 * Finds a filled ad and the adapter that serves it when the app shows (or destroys) the ad.
 */
class AdShowController internal constructor(
    internal val store: AdStore,
    private val adNetworkRegistry: AdNetworkRegistry,
    internal val adReporter: ReportQueue
) {
    /** The fill of [adId], or null (logged) when no ad was filled under that id. */
    fun takeAdFillInfo(listener: Any?, adId: String): AdFillInfo? {
        val info = store.fillInfoById[adId]
        if (info == null) {
            Logger2.logger.warnMediator("Show", "No filled ad was found for the given id", "Id" to adId, "Listener" to (listener != null))
        }
        return info
    }

    /** The adapter of [adNetwork] serving [type], or null when it is not available. */
    fun getAdapter(adNetwork: AdNetwork.Name, type: AdType): AdNetworkAdapter? =
        (adNetworkRegistry.getAdapterState(adNetwork, type) as? AdapterState.Available)?.adapter

    fun findAdapter(adNetwork: AdNetwork.Name, type: AdType): AdNetworkAdapter? = getAdapter(adNetwork, type)
}
