/*
 * Turns a config response into AdNetworkConfig objects and hands the whole list to onConfigsParsed
 * in one call, even when the list is empty.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import logging2.Logger2

class AdNetworkConfigMapper(
    private val onConfigsParsed: (List<AdNetworkConfig>) -> Unit,
    private val parent: AdNetworkConfigRepository
) : (AdNetworksConfigResponse) -> Unit {
    override fun invoke(response: AdNetworksConfigResponse) {
        val configs = response.adNetworks.map {
            // Names are matched case-sensitively against enum constant names; an unknown one is
            // logged and mapped to Unknown rather than dropped, so the output keeps the response's
            // size and order.
            val name = AdNetworkName.values().find { nn -> nn.name == it.name } ?: run {
                Logger2.warn(
                    "Mediator",
                    "Unknown adNetwork name was received in config",
                    "Name" to it.name
                )
                AdNetworkName.Unknown
            }
            AdNetworkConfig(
                name = name,
                key = it.key,
                id = it.id,
                timeout = it.timeout
            )
        }

        onConfigsParsed(configs)
    }
}
