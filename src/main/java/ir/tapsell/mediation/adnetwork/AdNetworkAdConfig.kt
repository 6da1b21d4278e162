/*
 * Holds, per ad format, the settings for one ad network placement: which network, its zone id, a
 * gap time, a timeout, and options for that format. All six subclasses pass the four shared values
 * up to the sealed base and each supplies its own options. The JSON field names are fixed by the
 * Json annotations, and JsonClass marks each subclass for its own Moshi adapter.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.TimeSpan

/**
 * The private constructor means only the nested subclasses here can extend this class, so a when
 * over it can cover all six formats.
 */
sealed class AdNetworkAdConfig private constructor(
    @Json(name = "adNetwork")
    val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId")
    val zoneId: String,
    @Json(name = "gapTime")
    val gapTime: TimeSpan,
    @Json(name = "timeout")
    val timeout: TimeSpan
) {
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Banner(adNetwork: AdNetwork.Name, zoneId: String, gapTime: TimeSpan, timeout: TimeSpan, override val options: AdOptions) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(adNetwork: AdNetwork.Name, zoneId: String, gapTime: TimeSpan, timeout: TimeSpan, override val options: AdOptions) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native alone narrows options to AdOptions.Native and adds nativeVideoOnly, which is false
     * when the JSON leaves it out.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: TimeSpan,
        timeout: TimeSpan,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(adNetwork: AdNetwork.Name, zoneId: String, gapTime: TimeSpan, timeout: TimeSpan, override val options: AdOptions) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(adNetwork: AdNetwork.Name, zoneId: String, gapTime: TimeSpan, timeout: TimeSpan, override val options: AdOptions) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(adNetwork: AdNetwork.Name, zoneId: String, gapTime: TimeSpan, timeout: TimeSpan, override val options: AdOptions) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
