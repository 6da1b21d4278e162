/*
 * Loads the proxy setup. It resolves the proxy list from remote config with one built-in entry as
 * the default, builds the proxies, and loads the set of hosts that are sent through them.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.proxy.ProxyData

internal class ProxyConfigInitializer(private val proxy: MediatorProxySelector) : () -> Unit {
    override fun invoke() {
        proxy.proxyData = proxy.tapsellConfig.resolveProxyList(
            listOf(ProxyData("relay.host.example", 43129))
        )
        // createProxies runs only after proxyData has been set, so the order of these assignments
        // matters.
        proxy.proxies = proxy.createProxies()
        proxy.proxiedHosts = proxy.loadProxiedHosts()
    }
}
