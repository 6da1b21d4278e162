/*
 * Handles errors according to kind. Kind 0 ignores the throwable and only finishes the task held
 * in session. Any other kind logs a failed session-flow update on activity resume, with the
 * session id and number.
 */
package ir.tapsell

import ir.tapsell.session.SessionComponent
import logging2.Logger2
import settings.TaskCallbacks

internal class SessionErrorHandler(private val session: Any, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val target = session
        when (kind) {
            0 -> {
                val onDone = target as TaskCallbacks
                onDone.finish()
            }

            else -> {
                val sessionComponent = target as SessionComponent
                val userSession = sessionComponent.session
                val sessionId = userSession.id
                val sessionNumber = userSession.sessionNumber
                Logger2.logger.logErrorWithCause(
                    "Session",
                    "Error trying to update session flow on activity resume",
                    e,
                    Pair("Session Id", sessionId),
                    Pair("Session Num", sessionNumber)
                )
                // The flag is set to true even though the update failed.
                sessionComponent.foregroundState.value = true
            }
        }
    }
}
