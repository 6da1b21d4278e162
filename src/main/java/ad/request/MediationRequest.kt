/*
 * Describes the request handed to mediation, holding a list of mediation request ids, an ad type
 * and a zone id. Variants exist for banner, native and pre-roll ads, plus two that carry null for
 * all three.
 */
package ad.request

import types.AdType
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.RandomUtils
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class MediationRequest(
    val mediationRequestIds: List<String>?,
    val adType: AdType?,
    val zoneId: String?
) {
    /**
     * Each instance draws its own id from RandomUtils.randomUuid() when it is constructed.
     */
    private val mediationRequestId: String = RandomUtils.randomUuid()

    class BannerMediationRequest(mediationRequestIds: List<String>, zoneId: String) :
        MediationRequest(mediationRequestIds, null, zoneId) {

        val bannerSize: BannerSize? = null
    }

    /**
     * isCompact and options travel with the native request alongside the NATIVE type.
     */
    class NativeMediationRequest(
        mediationRequestIds: List<String>,
        zoneId: String,
        val isCompact: Boolean,
        val options: AdOptions.Native
    ) : MediationRequest(mediationRequestIds, AdType.NATIVE, zoneId)

    /**
     * Abstract, so only its nested container and zone variants can be built, and both report
     * AdType.PRE_ROLL.
     */
    @Suppress("unused")
    abstract class PreRollMediationRequest(
        mediationRequestIds: List<String>?,
        zoneId: String?
    ) : MediationRequest(mediationRequestIds, AdType.PRE_ROLL, zoneId) {
        /**
         * A pre-roll request shown in a container.
         */
        class PreRollContainerRequest(
            mediationRequestIds: List<String>,
            zoneId: String
        ) : PreRollMediationRequest(mediationRequestIds, zoneId) {

            val container: ViewGroup? = null
            val companionContainer: ViewGroup? = null
            val placementId: String? = null
            val adLayout: FrameLayout? = null
        }

        /**
         * A pre-roll request for a zone.
         */
        class PreRollZoneRequest(zoneId: String, mediationRequestIds: List<String>) :
            PreRollMediationRequest(mediationRequestIds, zoneId)
    }

    /**
     * Both this and EmptyMediationRequest pass null ids, type and zone to the base class, so they
     * differ only by class.
     */
    class PlaceholderMediationRequest :
        MediationRequest(null, null, null)

    class EmptyMediationRequest :
        MediationRequest(null, null, null)
}
