/*
 * Holds optional type, value and module strings and an optional nested StackTraceModel, each
 * defaulting to null and written under a same-named JSON key.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionModel(
  @Json(name = "type")
  val type: String? = null,
  @Json(name = "value")
  val value: String? = null,
  @Json(name = "module")
  val module: String? = null,
  @Json(name = "stacktrace")
  val stacktrace: StackTraceModel? = null
)
