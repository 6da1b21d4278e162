package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds optional filename, module and function strings, plus an in_app flag that defaults to false
 * and a lineno that defaults to 0.
 */
@JsonClass(generateAdapter = true)
class FrameModel(
  @Json(name = "filename")
  val filename: String? = null,
  @Json(name = "module")
  val module: String? = null,
  @Json(name = "in_app")
  val inApp: Boolean = false,
  @Json(name = "function")
  val function: String? = null,
  @Json(name = "lineno")
  val lineNumber: Int = 0
)
