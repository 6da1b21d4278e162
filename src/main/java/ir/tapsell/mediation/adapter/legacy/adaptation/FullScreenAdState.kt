/*
 * Holds the ad type and the loaded ad info, keyed by mediation request id in insertion order.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import types.AdType

internal class FullScreenAdState(val type: AdType) {
    val ads = LinkedHashMap<String, AdInfo>()

    data class AdInfo(val zoneId: String, val adId: String?) {
        override fun toString(): String = "FullScreenAdInfo(zoneId=$zoneId, adId=$adId)"
    }
}
