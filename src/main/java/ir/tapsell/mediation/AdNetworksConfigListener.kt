package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import settings.TaskCallbacks

class AdNetworksConfigListener(
    private val manager: AdNetworkManager,
    private val callback: TaskCallbacks
) : (List<AdNetwork>) -> Unit {
    override fun invoke(adNetworksConfig: List<AdNetwork>) {
        // The stored config is replaced wholesale; an empty list clears it.
        this.manager.enabledNetworksStore.run {
            clear()
            addAll(adNetworksConfig)
        }
        // Networks are built from the store only when none exist yet. Later configs update only
        // the store.
        if (this.manager.adNetworks.isEmpty()) {
            this.manager.updateAdNetworks(this.manager.enabledNetworksStore)
        }
        this.callback.start()
    }
}
