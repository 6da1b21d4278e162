/*
 * Stores one adapter per ad type for a single ad network. Registration checks that the adapter
 * reports the expected type and only logs an error on a mismatch.
 */
package adapter

import logging2.Logger2
import types.AdType

class AdapterRegistry(
    val adNetwork: ir.tapsell.mediation.adnetwork.AdNetwork.Name,
) {
    val adapters: MutableMap<AdType, AdNetworkAdapter> = LinkedHashMap()

    fun registerAdapter(
        adType: AdType,
        adapter: AdNetworkAdapter,
    ) {
        if (adType !== adapter.type) {
            Logger2.logger.error(
                "Mediator",
                "Adapter",
                "Provided adapter in registry does not have a valid type",
                Pair("Expected", adType),
                Pair("Provided", adapter.type),
            )
            return
        }
        // A later adapter for a type already present replaces the earlier one.
        adapters.put(adType, adapter)
    }
}
