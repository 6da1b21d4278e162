package ir.tapsell.session

import ir.tapsell.internal.seconds
import ir.tapsell.session.tasks.SessionEndDetectorTask

internal class EndSessionTrigger(
    private val session: SessionComponent
) :
    (Boolean) -> Unit {
    /**
     * The argument is ignored. Every call reschedules the end detector, falling back to seconds(5L)
     * when "endSessionTriggerTime" is not configured.
     */
    override fun invoke(p1: Boolean) {
        session.taskScheduler.scheduleTask(
            SessionEndDetectorTask.SessionEndDetectorSpec,
            initialDelay = session.tapsellConfig.getDuration(
                "endSessionTriggerTime",
                seconds(5L)
            )
        )
    }
}
