/*
 * Holds a proxy host and port that Moshi reads and writes as JSON. Equality and hashing use both
 * fields, and the text form is host:port.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ProxyData(
    val host: String,
    val port: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyData) return false
        return (host == other.host && port == other.port)
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + port
        return result
    }

    override fun toString(): String {
        // For host "proxy" and port 8080 this yields "proxy:8080".
        return "$host:$port"
    }
}
