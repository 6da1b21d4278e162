package ir.tapsell.session

internal class SessionEndCallback(private val session: SessionComponent) :
    (Boolean) -> Unit {
    /**
     * Ignores its argument and calls cancelAll on the shared task scheduler.
     */
    override fun invoke(p1: Boolean) {
        session.taskScheduler.cancelAll()
    }
}
