/*
 * Holds a stopped session's id, number, activityFlow strings and duration.
 */
package ir.tapsell.session

data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: List<String>,
    val duration: Long,
)
