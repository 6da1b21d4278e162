/*
 * Describes whether an ad-network adapter can serve a request; only Available holds a usable
 * adapter, and every other state uses description to explain why none is available.
 */
package ir.tapsell.mediation

import adapter.AdNetworkAdapter

sealed class AdapterState(val description: String) {
    data class Available(val adapter: AdNetworkAdapter) : AdapterState("Available")
    class InitializationFailed(message: String) : AdapterState("Adapter initialization has failed with message: $message")
    object NotEnabled : AdapterState("The adNetworks was not enabled.")
    object InstantiationFailed : AdapterState("Could not instantiate adapter class. Probably not implemented.")
    object UnsupportedAdType : AdapterState("Adapter does not support the requested ad type.")
}
