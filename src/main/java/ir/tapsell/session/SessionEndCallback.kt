package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask

internal class SessionEndCallback(private val session: SessionComponent) :
    (Boolean) -> Unit {
    /**
     * Ignores its argument and cancels the pending session end detector (the app is back in the
     * foreground); the SDK's other tasks stay scheduled.
     */
    override fun invoke(p1: Boolean) {
        session.taskScheduler.cancel(SessionEndDetectorTask.SessionEndDetectorSpec.workName)
    }
}
