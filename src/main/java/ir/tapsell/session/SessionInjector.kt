package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask

/**
 * The Session component (registered under "Session"): fills the session end detector's fields.
 */
internal interface SessionInjector {
    fun inject(task: SessionEndDetectorTask)
}
