/*
 * When invoked, it sends an error log entry tagged "Clock" with the failure's cause and the NTP
 * host that failed.
 */
package ir.tapsell.clock

import logging2.Logger2

class SyncFailureLogger(private val host: String, private val cause: Throwable) : () -> Unit {
    override fun invoke() {
        val entry = Logger2.logger.createErrorEntry()
        entry.message = "Synchronization was failed"
        entry.addTags("Clock")
        entry.throwable = cause
        entry.putLogData(host, "host")
        entry.markInherited()
        entry.send()
    }
}
