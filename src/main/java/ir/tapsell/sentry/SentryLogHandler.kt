package ir.tapsell.sentry

import app.sdk.RemoteConfig
import ir.tapsell.utils.common.runCall
import logging2.LogHandler
import logging2.LogLevel
import logging2.Logger

/**
 * Sends the SDK's error log entries that carry an exception to Sentry, while config
 * "sentryReportEnabled" is on.
 */
class SentryLogHandler(private val client: SentryClient, private val config: RemoteConfig) : LogHandler {
    @Volatile
    private var enabled = false

    /** Reads the current config; called whenever a new config arrives. */
    fun applyLogConfig() {
        enabled = config.getBoolean("sentryReportEnabled", false)
    }

    override fun log(logItem: Logger.LogEntry) {
        val throwable = logItem.throwable ?: return
        if (!enabled || logItem.level < LogLevel.ERROR) return
        client.eventBuilder.build(
            logItem.message ?: "Tapsell error",
            logItem.level,
            logItem.logData.entries.associate { (it.key ?: "") to (it.value?.toString() ?: "null") },
            throwable
        ).runCall({ client.reportCount++ }, {})
    }
}
