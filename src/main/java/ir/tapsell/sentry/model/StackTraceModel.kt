/*
 * Wraps an optional list of stack frames under the "frames" key.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StackTraceModel(
    @Json(name = "frames")
    val frames: List<FrameModel>? = null
)
