/*
 * Describes, per ad format, the configuration read from JSON for one ad network: a network key, a
 * zone id, a gap time and a timeout held by the sealed base, plus an options value that each
 * subtype declares with its own default. A subtype built without an options argument gets that
 * default: Manual for Rewarded, Hidden for Interstitial, Disabled for Banner, Empty for AppOpen,
 * Auto for PreRoll and AdOptions.Native(false) for Native.
 */
package ir.tapsell.mediation.network.model

import app.util.TimeSpan
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Subtypes pass the four shared values straight to this constructor. Only options, and for Native
 * also nativeVideoOnly, differ between them.
 */
sealed class RawAdNetworkAdConfig(
  @Json(name = "adNetwork") val adNetwork: String,
  @Json(name = "zoneId") val zoneId: String,
  @Json(name = "gapTime") val gapTime: TimeSpan,
  @Json(name = "timeout") val timeout: TimeSpan,
) {
	@JsonClass(generateAdapter = true)
	class Rewarded(
		adNetwork: String,
		zoneId: String,
		gapTime: TimeSpan,
		timeout: TimeSpan,
		override val options: AdOptions = AdOptions.Manual,
	) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class Interstitial(
		adNetwork: String,
		zoneId: String,
		gapTime: TimeSpan,
		timeout: TimeSpan,
		override val options: AdOptions = AdOptions.Hidden,
	) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class Banner(
		adNetwork: String,
		zoneId: String,
		gapTime: TimeSpan,
		timeout: TimeSpan,
		override val options: AdOptions = AdOptions.Disabled,
	) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class AppOpen(
		adNetwork: String,
		zoneId: String,
		gapTime: TimeSpan,
		timeout: TimeSpan,
		override val options: AdOptions = AdOptions.Empty,
	) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	/**
	 * Native alone narrows options to AdOptions.Native, so code holding a Native config gets that
	 * type without a cast. nativeVideoOnly defaults to false separately from the options default.
	 */
	@JsonClass(generateAdapter = true)
	class Native(
		adNetwork: String,
		zoneId: String,
		gapTime: TimeSpan,
		timeout: TimeSpan,
		@Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
		override val options: AdOptions.Native = AdOptions.Native(false),
	) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	@JsonClass(generateAdapter = true)
	class PreRoll(
		adNetwork: String,
		zoneId: String,
		gapTime: TimeSpan,
		timeout: TimeSpan,
		override val options: AdOptions = AdOptions.Auto,
	) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

	/**
	 * Abstract, so every subtype must override it and supply its own default. The annotation keeps
	 * the JSON key as "options" for each of them.
	 */
	@Json(name = "options")
	abstract val options: AdOptions
}
