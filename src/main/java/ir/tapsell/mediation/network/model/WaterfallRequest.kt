/*
 * Describes the body of a waterfall request. The generated adapter falls back to the declared
 * defaults for privacySettings and params when those keys are absent, and writes requestParams
 * under the JSON name params.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("ConstructorParameterNaming")
@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(
  @param:Json(name = "connectionType")
  val connectionType: String,
  @param:Json(name = "carrier")
  val carrier: String?,
  @param:Json(name = "privacySettings")
  val privacySettings: PrivacySettings = PrivacySettings.Defaults.createDefault(),
  @param:Json(name = "params")
  val requestParams: Map<String, String>? = null,
)
