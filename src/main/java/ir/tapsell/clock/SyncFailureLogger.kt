package ir.tapsell.clock

import logging2.Loggers

/**
 * Invoking it sends one error entry tagged "Clock", carrying the host and cause.
 */
class SyncFailureLogger(private val host: String, private val cause: Throwable) : () -> Unit {
    override fun invoke() {
        val entry = Loggers.sdkLogger.createErrorEntry()
        entry.setMessage("Synchronization was failed")
        entry.addTags("Clock")
        entry.setThrowable(cause)
        entry.putLogData(host, "host")
        entry.markInherited()
        entry.send()
    }
}
