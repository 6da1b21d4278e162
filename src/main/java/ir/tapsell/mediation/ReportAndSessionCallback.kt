/*
 * Acts as an observer callback with two behaviours chosen by mode. One schedules a report post;
 * the other closes the timing of the current activity in the session flow and marks the app as no
 * longer in the foreground.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.now
import ir.tapsell.mediation.report.ReportQueue
import ir.tapsell.mediation.tasks.ReportPosterTask
import ir.tapsell.session.SessionException
import ir.tapsell.session.SessionComponent
import logging2.Logger2

/**
 * Mode 0 expects a Boolean value and a ReportQueue target. Any other mode expects an activity name
 * and a SessionComponent target. Wrong types throw ClassCastException.
 */
internal class ReportAndSessionCallback(
    val target: Any,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                // The value is only cast, never read, so true and false both schedule a post.
                p as Boolean
                (target as ReportQueue).taskScheduler.scheduleTask(ReportPosterTask.ReportPosterTaskSpec)
            }
            else -> {
                val activity = p as String
                val session = target as SessionComponent
                // The explicit check replaces the NoSuchElementException that last() would throw
                // on an empty flow.
                if (session.sessionFlow.isEmpty()) {
                    throw SessionException("SessionFlow is empty", Pair("Activity Name", activity))
                }
                val sessionFlow = session.sessionFlow
                if (sessionFlow.last().name == activity) {
                    // Add the time spent since the activity started to its duration
                    val lastActivity = sessionFlow.last()
                    // Example: a startTime of 10:00:00.000 and a now of 10:00:04.500 add 4500 ms
                    // to the duration.
                    lastActivity.duration += now().minus(sessionFlow.last().startTime).toMillis()
                    // The entry was changed in place rather than replaced, so the flow is flagged
                    // as changed explicitly.
                    sessionFlow.markChanged()
                    Logger2.logger.trace(
                        "Session", "Activity duration was updated in the sessionFlow",
                        Pair("Session Id", session.session.id),
                        Pair("Session Num", session.session.sessionNumber),
                        Pair("Activity", sessionFlow.last().name),
                        Pair("Duration", sessionFlow.last().duration)
                    )
                    session.foregroundState.update(false)
                } else {
                    // A mismatched name throws with both names, leaving the duration and
                    // foreground state untouched.
                    throw SessionException(
                        "Wrong value as last seen activity in sessionFlow",
                        Pair("Expected", activity),
                        Pair("Actual", sessionFlow.last().name)
                    )
                }
            }
        }
    }
}
