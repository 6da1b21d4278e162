/*
 * Runs when a list of ad network configurations arrives. It replaces the enabled-network store
 * with that list, builds the network set only the first time, and then starts the waiting task.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import settings.TaskCallbacks

internal class AdNetworksConfigListener(
    private val manager: AdNetworkManager,
    private val callback: TaskCallbacks
) : (List<AdNetworkConfig>) -> Unit {
    override fun invoke(adNetworksConfig: List<AdNetworkConfig>) {
        // The store is cleared before the new list is added, so it holds only the latest
        // configuration list and never a mix of old and new entries.
        this.manager.enabledNetworksStore.run {
            clear()
            addAll(adNetworksConfig)
        }
        // Networks are built only while the manager has none. Later configuration lists refresh
        // the store but leave the networks that were already built unchanged.
        if (this.manager.adNetworks.isEmpty()) {
            this.manager.updateAdNetworks(this.manager.enabledNetworksStore)
        }
        // The task is started only after the store is filled, so whatever it runs can read the new
        // configuration.
        this.callback.start()
    }
}
