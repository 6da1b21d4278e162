/*
 * Sends SDK log entries to Android logcat, dropping those below a minimum level read from remote
 * config. The effective level is fallbackLevel when set, otherwise level, and it drives both the
 * filter and the choice of Log method. The tag and message grow extra detail only when log data is
 * enabled.
 */
package ir.tapsell

import android.util.Log
import logging2.LogHandler
import logging2.LogLevel
import logging2.Logger
import app.sdk.ReleaseStage
import app.sdk.RemoteConfig

class ErrorLogEntry(private val settings: RemoteConfig) : LogHandler {
    override fun log(logItem: Logger.LogEntry) {
        val isDebug = ReleaseStage.BETA == ReleaseStage.DEVELOPMENT
        // An empty setting falls back to INFO, and a non-empty value must match a LogLevel name
        // exactly, or valueOf throws IllegalArgumentException.
        val targetLogLevel =
            if (isDebug) LogLevel.TRACE
            else settings.getString("logcatLogLevel", "").ifEmpty { null }?.let { LogLevel.valueOf(it) } ?: LogLevel.INFO
        // The comparison follows LogLevel's declaration order, so with target INFO a DEBUG entry
        // returns here unlogged.
        if (targetLogLevel > (logItem.fallbackLevel ?: logItem.level))
            return
        val includeLogData = isDebug || settings.getBoolean("logcatLogDataEnabled", false)
        val tag = if (!includeLogData) {
            "Tapsell"
        } else {
            "Tapsell " + logItem.tags.joinToString(" , ")
        }.let {
            // Logcat tags are limited to 23 characters, so with tags "Network" and "Clock" the tag
            // "Tapsell Network , Clock" just fits, and a longer list is cut.
            if (it.length > 23)
                it.substring(0, 23)
            else
                it
        }
        val message = logItem.message.let {
            // Log data is appended for finished entries even when the tag omits the tags.
            if (isDebug || settings.getBoolean("logcatLogDataEnabled", false) || logItem.isFinished) {
                "$it  ${logItem.logData}"
            } else {
                it
            }
        }
        val throwable = logItem.throwable

        val logLevel = logItem.fallbackLevel ?: logItem.level
        if (throwable == null) {
            when (logLevel) {
                // A null message is logged as an empty string, because these overloads take a
                // non-null message.
                LogLevel.TRACE -> Log.v(tag, message ?: "")
                LogLevel.DEBUG -> Log.d(tag, message ?: "")
                LogLevel.INFO -> Log.i(tag, message ?: "")
                LogLevel.WARN -> Log.w(tag, message ?: "")
                LogLevel.ERROR -> Log.e(tag, message ?: "")
                LogLevel.WTF -> Log.wtf(tag, message ?: "")
                else -> Unit
            }
        } else {
            when (logLevel) {
                LogLevel.TRACE -> Log.v(tag, message, throwable)
                LogLevel.DEBUG -> Log.d(tag, message, throwable)
                LogLevel.INFO -> Log.i(tag, message, throwable)
                LogLevel.WARN -> Log.w(tag, message, throwable)
                LogLevel.ERROR -> Log.e(tag, message, throwable)
                LogLevel.WTF -> {
                    // With no message, the throwable-only wtf overload is used.
                    if (message == null)
                        Log.wtf(tag, throwable)
                    else
                        Log.wtf(tag, message, throwable)
                }
                else -> Unit
            }
        }
    }
}
