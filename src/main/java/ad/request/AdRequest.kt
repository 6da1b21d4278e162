/*
 * Models ad load requests as a sealed hierarchy in which each variant fixes its AdType (NATIVE,
 * PRE_ROLL, or null for the empty one) and its zone id.
 */
package ad.request

import types.AdType
import app.util.RandomUtils

sealed class AdRequest(val adType: AdType?, zoneId: String?) {

    val requestId: String = RandomUtils.randomUuid()

    /**
     * Only AdRequest itself can reassign it.
     */
    var zoneId: String? = zoneId
        private set

    class NativeAdRequest(zoneId: String) : AdRequest(AdType.NATIVE, zoneId)

    sealed class PreRollAdRequest(zoneId: String?) : AdRequest(AdType.PRE_ROLL, zoneId) {

        class PreRollZoneAdRequest(zoneId: String) : PreRollAdRequest(zoneId)

        class EmptyPreRollAdRequest protected constructor() : PreRollAdRequest(null)
    }

    class EmptyAdRequest protected constructor() : AdRequest(null, null)

}
