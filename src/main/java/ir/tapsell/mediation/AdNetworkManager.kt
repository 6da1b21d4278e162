/*
 * Holds the ad networks enabled for the current run and pushes them into the shared registry.
 * updateAdNetworks stores the list, copies its names into networkState, appends those names also
 * found among the available networks, and refreshes the initialization state. Only then does it
 * start the primary waterfall queue, so queued work runs against the updated registry.
 */
package ir.tapsell.mediation

import app.sdk.AdNetworkConfigList
import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import app.sdk.TapsellStorage
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging2.Logger2
import settings.TaskScheduler

internal class AdNetworkManager(
    val coreLifecycle: CoreLifecycle,
    val waterfallLoader: EventQueues,
    val networkConfigMapper: AdNetworkConfigRepository,
    val taskScheduler: TaskScheduler,
    val networkState: AdNetworkRegistry,
    val tapsellConfig: RemoteConfig,
    tapsellStorage: TapsellStorage
) {

    /**
     * Persisted list under the key enabled_ad_networks, created through tapsellStorage when the
     * manager is built.
     */
    internal val enabledNetworksStore: AdNetworkConfigList<AdNetworkConfig> =
        tapsellStorage.createStoredList<AdNetworkConfig>(
            "enabled_ad_networks",
            AdNetworkConfig::class.java
        )

    internal var adNetworks: List<AdNetworkConfig> = emptyList()

    fun updateAdNetworks(list: AdNetworkConfigList<AdNetworkConfig>) {
        adNetworks = list
        Logger2.logger.debug(
            "Mediator",
            "Enabled adNetworks for the current application run.",
            Pair("adNetworks", list.map { it.name })
        )
        networkState.enabledAdNetworks = adNetworks.map { it.name }
        networkState.adNetworkList.addAll(
            networkState.enabledAdNetworks.filter { it.name in networkState.availableAdNetworks }
        )
        networkState.updateInitializationState()
        waterfallLoader.primaryQueue.start()
    }
}
