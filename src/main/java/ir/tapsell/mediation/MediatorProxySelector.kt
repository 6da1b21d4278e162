/*
 * Decides for each URI whether a connection goes through the configured HTTP relay proxies or
 * falls back to the default selector or a direct connection. Host rules and relay addresses are
 * read from the remote config when the selector is built, and select consults them on each
 * request. connectFailed logs each failure and counts it against the current relay list. The
 * failure counter and the set of unproxied hosts are each changed under their own lock, because
 * select and connectFailed can run on several threads at once.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.millis
import ir.tapsell.mediation.proxy.ProxyData
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import logging2.LogLevel
import logging2.Logger2
import app.sdk.RemoteConfig

internal class MediatorProxySelector(val tapsellConfig: RemoteConfig) : ProxySelector() {
    /**
     * When null, every fallback path returns directProxies, which means a direct connection.
     */
    var defaultSelector: ProxySelector? = null
    val directProxies = listOf(Proxy.NO_PROXY)
    var proxies = createProxies()
    /**
     * Resolved separately from proxies with the same default; failure logs report it and
     * failureCounts uses it as the key, so reassigning it starts a new count.
     */
    var proxyData:List<ProxyData> = tapsellConfig.resolveProxyList(listOf(ProxyData("relay.host.example",43129)))
    var proxiedHosts: List<String> = loadProxiedHosts()
    val unproxiedHosts = linkedSetOf<String>()
    /**
     * Failure totals are keyed by the whole relay list in use at the time, not by a single proxy
     * address.
     */
    val failureCounts = linkedMapOf<List<ProxyData>, Int>()

    fun loadProxiedHosts():List<String>{
        val def = listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",

            "mintegral.net",
            "mintegral.com",
            "pubnative.net",

            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",

            "code.jquery.com"
        )
        // Any List found under proxiedHosts replaces the built-in list entirely; a missing or
        // non-list value keeps the defaults, and an empty list stops every host from matching.
        return (tapsellConfig.values["proxiedHosts"] as? List<String>) ?: def
    }

    fun createProxies(): ArrayList<Proxy> {
        // Each resolved entry becomes one HTTP proxy, in the same order; the list is built once,
        // so a later config change takes effect only through reassignment or a new selector.
        return tapsellConfig.resolveProxyList(listOf(ProxyData("relay.host.example", 43129))).map {
            Proxy(
                Proxy.Type.HTTP,
                InetSocketAddress(it.host, it.port)
            )
        }.toCollection(ArrayList())
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        Logger2.LogEntry(level = LogLevel.WARN).apply {
            message = "Failure in proxy connection."
            addTags("Mediator", "Proxy")
            putLogData(uri?.host, "Url")
            markPrimary()
            // Failures within one second are reported together with all failed urls
            withProxyFailure(millis(1000L)) {
                message = "Failure in proxy connection."
                putLogData(proxyData , "Proxy")
                putLogData(entries.mapNotNull { it.logData["Url"] }, "Urls")
            }
            send()
        }
        // The count grows by one for each reported failure, whichever URI failed.
        synchronized(failureCounts) { failureCounts[proxyData] = (failureCounts[proxyData] ?: 0) + 1 }
    }

    override fun select(uri: URI?): List<Proxy> {
        // A null URI is rejected with an exception rather than given a direct route.
        if (uri == null) throw IllegalArgumentException("Null value was received for uri in proxy selector")

        if (tapsellConfig.getBoolean("proxyEnabled", false)) {
            val host = uri.host
            // A rule matches the exact host or any subdomain: with the rule vungle.com,
            // cdn.vungle.com matches but notvungle.com does not, because a dot is required before
            // the suffix.
            val matchesOneOfHost = proxiedHosts.any { host == it || host?.endsWith(".$it") == true }
            if (matchesOneOfHost) {
                // With no relay configured, matched hosts get the same fallback as unmatched ones
                // but skip the warning below.
                return if (proxies.isEmpty()) {
                    defaultSelector?.select(uri) ?: directProxies
                } else {
                    proxies
                }
            }
        }
        // Reached when proxying is off or when no rule matches the host.
        val host = uri.host
        // Hosts under .ir are expected to be reached without a proxy
        if(host != null && !host.endsWith(".ir")){
            Logger2.LogEntry(level = LogLevel.WARN).apply {
                message = "Uri received but not proxied."
                addTags("Mediator", "Proxy")
                putLogData(uri.host, "Host")
                markPrimary()
                send()
            }
            // Null hosts, .ir hosts and hosts already returned above never enter this set; each
            // host is kept once, in first-seen order.
            synchronized(unproxiedHosts) { unproxiedHosts.add(host) }
        }
        return defaultSelector?.select(uri) ?: directProxies
    }

}
