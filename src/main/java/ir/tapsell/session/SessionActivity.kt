/*
 * Moshi-serialized record of one named activity in a session; startTime and duration can be
 * changed, while name and originalStartTime cannot.
 */
package ir.tapsell.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.TimeSpan

@JsonClass(generateAdapter = true)
data class SessionActivity(
    @Json(name = "name")
    val name: String,
    @Json(name = "startTime")
    var startTime: TimeSpan,
    @Json(name = "originalStartTime")
    val originalStartTime: TimeSpan,
    @Json(name = "duration")
    var duration: Long,
) {
    /**
     * Leaves startTime out of the text.
     */
    override fun toString(): String =
        "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration)"
}
