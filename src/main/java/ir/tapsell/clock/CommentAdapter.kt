package ir.tapsell.clock

import com.lyft.kronos.SyncListener
import logging2.Logger2

/**
 * Logs the NTP sync's progress; a failed host is reported as an error entry.
 */
internal class CommentAdapter : SyncListener {
    override fun onStartSync(host: String) {
        Logger2.logger.trace("Clock", "Synchronization started", "host" to host)
    }

    override fun onSuccess(ticksDelta: Long, responseTimeMs: Long) {
        Logger2.logger.trace("Clock", "Synchronization succeeded", "delta" to ticksDelta, "responseTime" to responseTimeMs)
    }

    override fun onError(host: String, throwable: Throwable) {
        SyncFailureLogger(host, throwable).invoke()
    }
}
