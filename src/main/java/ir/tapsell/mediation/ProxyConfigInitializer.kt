package ir.tapsell.mediation

import ir.tapsell.mediation.proxy.ProxyData

class ProxyConfigInitializer(private val proxy: MediatorProxySelector) : () -> Unit {
    override fun invoke() {
        // The resolved list replaces proxyData before createProxies and loadProxiedHosts are
        // called.
        proxy.proxyData = proxy.config.resolveProxyList(
            listOf(ProxyData("proxy.example", 43129))
        )
        proxy.proxies = proxy.createProxies()
        proxy.proxiedHosts = proxy.loadProxiedHosts()
    }
}
