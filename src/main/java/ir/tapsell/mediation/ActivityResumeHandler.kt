/*
 * Handles two kinds of callback in one function object, chosen by kind. Kind 0 logs a failed ad
 * report send and then runs the captured callback. Any other kind records an activity resume in
 * the captured SessionComponent: it appends or refreshes a SessionActivity, may start a new
 * session, and always ends by setting the foreground state.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.now
import app.util.RandomUtils
import ir.tapsell.session.SessionActivity
import ir.tapsell.session.SessionComponent
import ir.tapsell.session.SessionStart
import logging2.Logger2

/**
 * captured must match kind: a () -> Unit callback for kind 0 and a SessionComponent otherwise, or
 * the cast throws a ClassCastException.
 */
class ActivityResumeHandler(
    private val captured: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The argument must be a non-null Throwable here and a String in the other branch,
                // otherwise the cast throws.
                p1 as Throwable
                val error = p1
                Logger2.logger.logMediatorError(
                    "Report",
                    "Failure trying to send ad reports.",
                    error
                )
                (captured as () -> Unit).invoke()
            }
            else -> run {
                p1 as String
                val activityName = p1
                val param = captured as SessionComponent
                // An empty flow marks the first activity of a session, which is the only point
                // where an ended session is renewed.
                if (param.sessionFlow.isEmpty()) {
                    val availableId = param.session
                    val localSessionState = param.sessionFlow

                    localSessionState.add(
                        SessionActivity(
                            activityName,
                            now(),
                            now(),
                            0L
                        )
                    )
                    Logger2.logger.trace(
                        "Session",
                        "Added a new activity to session",
                        Pair("Session", localSessionState)
                    )

                    // An ended session is replaced by a new one with the next number.
                    if (availableId.ended) {
                        availableId.id = RandomUtils.randomUuid()
                        availableId.sessionNumber = availableId.sessionNumber + 1
                        availableId.ended = false
                    }
                    // Example: an ended session numbered 3 gets a fresh random id, number 4 and
                    // ended false, so SessionStart carries that id and 4. A session that has not
                    // ended is published unchanged.
                    val sessionStart = SessionStart(availableId.id, availableId.sessionNumber)
                    param.activityState.value = sessionStart
                } else if (param.sessionFlow.last().name != activityName) {
                    val sessionState = param.sessionFlow
                    sessionState.add(
                        SessionActivity(
                            activityName,
                            now(),
                            now(),
                            0L
                        )
                    )
                    Logger2.logger.trace(
                        "Session",
                        "Added a new activity to session",
                        Pair("Session", sessionState)
                    )
                } else if (param.sessionFlow.last().name == activityName) {
                    // Resuming the same activity updates the existing entry instead of adding a
                    // duplicate.
                    param.sessionFlow.last().startTime = now()
                    param.sessionFlow.markChanged()
                }
                val logger = Logger2.logger
                val session = param.session
                val sessionId = session.id
                val sessionNum = session.sessionNumber
                val reactiveList = param.sessionFlow
                logger.trace(
                    "Session", "SessionFlow was updated due to activity resume",
                    Pair("Session Id", sessionId), Pair("Session Num", sessionNum),
                    Pair(
                        "Last Activity",
                        reactiveList.last()
                    ),
                )
                // Runs after every branch, so any resume leaves the foreground state true.
                param.foregroundState.value = true
                return@run
            }
        }
    }
}
