package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The ad network adapters this build knows. Each is started by reflection from its initializer
 * class as a sub-component of the Mediator, and adds its name to [registeredAdNetworks] when it
 * registers.
 */
internal object AdNetworkDescriptors {
    val descriptors: List<AdNetworkInfo> = listOf(
        // The Legacy adapter has no GDPR handler class; its consent is set through the mediator.
        AdNetworkInfo(
            AdNetwork.Name.Legacy.name,
            "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            "",
            null
        )
    )

    val allDescriptors: List<AdNetworkInfo>
        get() = descriptors

    val registeredAdNetworks: MutableList<AdNetwork.Name> = mutableListOf()

    val registeredIds: List<String>
        get() = registeredAdNetworks.map { it.name }
}
