/*
 * Pairs a session id with its session number.
 */
package ir.tapsell.session

data class SessionStart(
    val sessionId: String,
    val sessionNum: Int,
)
