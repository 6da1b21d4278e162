package adapter

class AdapterRegistry(
    val network: ir.tapsell.mediation.adnetwork.a_2.a_3,
) {
    val adapters: MutableMap<ae.b_2, AdNetworkAdapter> = LinkedHashMap()

    fun registerAdapter(
        adType: ae.b_2,
        adapter: AdNetworkAdapter,
    ) {
        // A mismatched adapter is only logged, never stored; a matching one replaces any earlier
        // adapter of the same type.
        if (adType !== adapter.type) {
            yd.f_2.f.k(
                "Mediator",
                "Adapter",
                "Provided adapter in registry does not have a valid type",
                ve.h_2("Expected", adType),
                ve.h_2("Provided", adapter.type),
            )
            return
        }
        adapters.put(adType, adapter)
    }
}
