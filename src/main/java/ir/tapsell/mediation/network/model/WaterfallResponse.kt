/*
 * Models a waterfall response as a sealed hierarchy with one subclass per ad type. Every subclass
 * shares waterfallId and adType, narrows the waterfall list to its own config type, has a
 * generated Moshi adapter, and defaults adType to its own type.
 */
package ir.tapsell.mediation.network.model

import types.AdType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ConstructorParameterNaming")
public sealed class WaterfallResponse(
  @Json(name = "waterfallId")
  public val waterfallId: String,
  @Json(name = "adType")
  public val adType: AdType,
) {
  /**
   * Each subclass overrides this with a list of its own RawAdNetworkAdConfig subtype.
   */
  internal abstract val waterfall: List<RawAdNetworkAdConfig>

  /**
   * The adType default applies only when the key is missing. An adType read from JSON is passed to
   * the base class as given, without checking it against the subclass.
   */
  @JsonClass(generateAdapter = true)
  public class Banner(
    waterfallId: String,
    adType: AdType = AdType.BANNER,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Banner>,
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  public class Interstitial(
    waterfallId: String,
    adType: AdType = AdType.INTERSTITIAL,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Interstitial>,
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  public class Native(
    waterfallId: String,
    adType: AdType = AdType.NATIVE,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Native>,
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  public class PreRoll(
    waterfallId: String,
    adType: AdType = AdType.PRE_ROLL,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.PreRoll>,
  ) : WaterfallResponse(waterfallId, adType)

  @JsonClass(generateAdapter = true)
  public class Rewarded(
    waterfallId: String,
    adType: AdType = AdType.REWARDED,
    @Json(name = "waterfall")
    override val waterfall: List<RawAdNetworkAdConfig.Rewarded>,
  ) : WaterfallResponse(waterfallId, adType)
}
