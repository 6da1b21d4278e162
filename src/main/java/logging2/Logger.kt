/*
 * Builds log entries at fixed levels with fixed or caller-given tags, drops those below a minimum
 * level, and passes the rest to the registered handlers and then to a parent logger if one is set.
 * Each helper fills a LogEntry and calls submit. An entry marked with withProxyFailure is instead
 * queued in pendingEntries under its failure reason, and a PlainObservable kept per reason in
 * flushTimers flushes that queue when its subscriber runs. A flush sends a lone entry as it is, or
 * wraps two or more in a LogGroup built from the first entry's fields. The handler list is changed
 * only under the logger's monitor, and dispatch copies it before calling handlers.
 */
package logging2

import ir.tapsell.internal.cpuThread
import app.util.TimeSpan
import ir.tapsell.TapsellUnhandledException
import logging2.LogLevel.DEBUG
import logging2.LogLevel.ERROR
import logging2.LogLevel.INFO
import logging2.LogLevel.TRACE
import logging2.LogLevel.WARN
import logging2.LogLevel.WTF
import util.observable.PlainObservable
import util.observable.subscribe
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class Logger {
    private val parent: Logger? = null // also receives every dispatched entry
    /**
     * Entries whose level compares below this are dropped in both submit and dispatch; it starts
     * at TRACE and no method here changes it.
     */
    private var minLevel = LogLevel.TRACE
    /**
     * Keyed by failure reason. When a reason has no key here, the next entry with that reason
     * starts a new batch and builds a new observable.
     */
    private val flushTimers: MutableMap<String, PlainObservable<Boolean>> = LinkedHashMap()
    /**
     * Entries waiting for their reason's flush, in arrival order; the first one decides the
     * group's primary and inherited flags.
     */
    private val pendingEntries: MutableMap<String, ArrayList<LogEntry>> = LinkedHashMap()
    val handlers: ArrayList<LogHandler> = ArrayList()

    open inner class LogEntry(
        var message: String? = "",
        val tags: MutableSet<String?> = LinkedHashSet(),
        val level: LogLevel,
        var throwable: Throwable? = null,
        var fallbackLevel: LogLevel? = null,

        /**
         * extra key-value data attached to this entry
         */
        var logData: Map<String?, *> = emptyMap<String?, Any?>()
    ) {
        var failureReason: String? = null
        var timeoutMillis: Long? = null
        var isPrimary: Boolean = false
        var isFinished: Boolean = false
        var isInherited: Boolean = false
        var callback: (LogGroup.() -> Unit)? = null
        private val createdAt: Date = Calendar.getInstance().time

        /**
         * Adds [key] with the given value to this entry's log data.
         */
        fun putLogData(`val`: Any?, key: String?) {
            // A read-only map, such as the default empty map, is first copied into a mutable one
            // so the cast below can store the value; the value parameter comes before the key.
            run {
                if (logData !is MutableMap<*, *>) logData =
                    logData.toMutableMap()
                (logData as MutableMap<String?, Any?>)[key] = `val`
            }
        }

        // Sets the shared reason "proxy_failure" and a timeout, so submit queues the entry instead
        // of dispatching it. The callback runs only if the flush produces a group. Returns this,
        // so it can be chained before send.
        open fun withProxyFailure(
            timeout: TimeSpan,
            callback: LogGroup.() -> Unit
        ): LogEntry {
            failureReason = "proxy_failure"
            timeoutMillis = timeout.toMillis()
            this.callback = callback
            return this
        }

        fun addTags(vararg tag: String) {
            tags.addAll(tag)
        }

        fun markPrimary() {
            isPrimary = true
        }

        fun markFinished() {
            isFinished = true
        }

        fun markInherited() {
            isInherited = true
        }

        fun assignFallbackLevel(logLevel: LogLevel) {
            fallbackLevel = logLevel
        }

        fun assignThrowable(value: Throwable) {
            throwable = value
        }

        // Nothing reaches the handlers until this is called, and entries from createErrorEntry
        // rely on it.
        fun send() {
            submit(this)
        }
    }

    @Synchronized
    private fun submit(entry: LogEntry) {
        // The level is checked before queuing, so filtered entries never join a batch.
        if (entry.level < minLevel) return
        if (entry.failureReason != null) {
            cpuThread { // entries sharing a failure reason are collected and sent together
                // Both fields are public vars, so if either is null here the entry is neither
                // queued nor dispatched.
                val reason = entry.failureReason
                val timeout = entry.timeoutMillis
                if (reason != null && timeout != null) {
                    if (!pendingEntries.containsKey(reason)) {
                        pendingEntries[reason] = ArrayList()
                    }
                    pendingEntries[reason]?.add(entry)
                    // Only the first entry of a batch builds the observable, so the subscriber
                    // closes over that entry: its message, tags, level, throwable, fallback level
                    // and callback shape the whole group.
                    if (!flushTimers.containsKey(reason)) {
                        val sink = PlainObservable<Boolean>()
                        sink.setTimeout(TimeSpan(timeout, TimeUnit.MILLISECONDS))
                        sink.subscribe { e ->
                            try {
                                // Example: with entries A then B queued under "proxy_failure", the
                                // count is 2, so a group over [A, B] carrying A's fields and A's
                                // callback is dispatched. Had only A arrived, A goes out by itself
                                // and its callback is never run.
                                val entryCount = pendingEntries[reason]!!.size
                                if (entryCount < 2) {
                                    dispatch(entry) // nothing else queued
                                } else {
                                    val group = LogGroup(pendingEntries[reason]!!, entry.message, entry.tags, entry.level, entry.throwable, entry.fallbackLevel)
                                    if (pendingEntries[reason]!!.first().isPrimary) {
                                        group.markPrimary()
                                    }
                                    if (pendingEntries[reason]!!.first().isInherited) {
                                        group.markInherited()
                                    }
                                    if (entry.callback != null) {
                                        entry.callback!!(group)
                                    }
                                    dispatch(group)
                                }
                            } catch (internal: Exception) {
                                logException(ERROR, internal.message ?: "", internal)
                            }
                            // Removing both keys lets the next entry with this reason start a
                            // fresh batch with a new observable.
                            flushTimers.remove(reason)
                            pendingEntries.remove(reason)
                        }
                        flushTimers[reason] = sink
                    }
                    // Every queued entry emits, including the one that has just created the
                    // observable.
                    flushTimers[reason]?.emit(true)
                }
            }
        } else {
            dispatch(entry)
        }
    }

    private fun dispatch(entry: LogEntry) {
        // The level check is repeated because dispatch is also reached from the flush path, not
        // only straight from submit.
        if (entry.level < minLevel) return
        // The handler list is copied under the lock, so handlers added or removed during the loop
        // do not disturb it.
        for (handler in synchronized(this) { handlers.toList() }) {
            handler.log(entry)
        }
        // The parent receives the entry through its own submit, so its level filter and reason
        // batching apply again.
        if (parent != null) parent.submit(entry)
    }

    /**
     * Carries the collected entries, while its own message, tags, level, throwable and fallback
     * level come from the batch's first entry.
     */
    inner class LogGroup(
        // stores entries
        val entries: List<LogEntry>,
        messageBase: String?,
        tagsBase: MutableSet<String?>,
        level: LogLevel,
        throwable: Throwable?,
        fallbackLevel: LogLevel?
    ) : LogEntry(messageBase, tagsBase, level, throwable, fallbackLevel) {
        /**
         * Calling this on a group throws, so a group cannot be queued under a failure reason
         * through this method.
         */
        override fun withProxyFailure(
            timeout: TimeSpan,
            callback: LogGroup.() -> Unit
        ): LogEntry {
            throw NullPointerException()
        }
    }

    @Synchronized
    fun addHandler(handler: LogHandler) {
        handlers.add(handler)
    }

    @Synchronized
    fun removeHandler(handler: LogHandler) {
        handlers.remove(handler)
    }

    @Synchronized
    fun hasHandler(predicate: (LogHandler) -> Boolean): Boolean = handlers.any(predicate)

    /**
     * The new entry has no failure reason, so submit dispatches it at once instead of queuing it.
     */
    private fun logException(entryLevel: LogLevel, message: String?, e: Exception) {
        val entry: LogEntry = LogEntry(message = message, level = entryLevel, throwable = e)
        submit(entry)
    }

    fun logErrorMessage(tag: String?, message: String, vararg data: Pair<String?, *>?) {
        // Null pairs are dropped, and with a repeated key the last pair wins. A null tag is kept
        // in the set as null.
        val entry = LogEntry(message = message, tags = mutableSetOf<String?>(tag), level = ERROR, logData =
            data.filterNotNull().toMap())
        submit(entry)
    }

    fun logErrorWithCause(
        tag: String?,
        message: String,
        cause: Throwable?,
        vararg data: Pair<String?, *>?
    ) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>(tag), level = ERROR, throwable = cause, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun logErrorWithTag(
        tag: String?,
        subTag: String?,
        message: String?,
        vararg data: Pair<String?, *>?
    ) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>(tag, subTag), level = ERROR, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun logThrowable(tag: String?, exception: Throwable?, vararg data: Pair<String?, *>?) {
        // The message keeps its default empty string, so only the throwable describes the error.
        val entry: LogEntry = LogEntry(tags = mutableSetOf<String?>(tag), level = ERROR, throwable = exception, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun error(tag: String?, subTag: String?, message: String?, vararg data: Pair<String?, *>?) =
        logErrorWithTag(tag, subTag, message, *data)

    fun error(e: TapsellUnhandledException?, vararg data: Pair<String?, *>?) = logUnhandled(e, *data)

    /**
     * A null message becomes an empty string and is logged at DEBUG.
     */
    fun log(tag: String?, message: String?) = debug(tag, message ?: "")

    /**
     * Returns an entry that has not been submitted; the caller fills it in and must call send.
     */
    fun createErrorEntry(): LogEntry {
        return LogEntry(level = ERROR)
    }

    fun logUnhandled(e: TapsellUnhandledException?, vararg data: Pair<String?, *>?) {
        // Logged at WTF with a fixed message and tag; only the throwable and data pairs vary.
        val entry: LogEntry = LogEntry(message = "Unhandled exception occurred in Tapsell SDK", tags = mutableSetOf<String?>("Tapsell"), level = WTF, throwable = e, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun trace(tag: String?, message: String, vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>(tag), level = TRACE, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun traceMediator(tag: String?, message: String, vararg data: Pair<String?, *>?) {
        // If tag is also "Mediator", the set holds it only once.
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>("Mediator", tag), level = TRACE, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun debug(tag: String?, message: String, vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>(tag), level = DEBUG, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun debugMediator(tag: String?, message: String?, vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>("Mediator", tag), level = DEBUG, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun info(tag: String?, message: String?, vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>(tag), level = INFO, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun warn(tag: String?, message: String, vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>(tag), level = WARN, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun warnMediator(tag: String?, message: String?, vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>("Mediator", tag), level = WARN, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun logMediatorError(
        tag: String?,
        message: String?,
        e: Throwable?,
        vararg data: Pair<String?, *>?
    ) {
        val entry: LogEntry = LogEntry(message = message, tags = mutableSetOf<String?>("Mediator", tag), level = ERROR, throwable = e, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun logAdapterInitRequest(vararg data: Pair<String?, *>?) {
        // The message and the three tags are fixed; only the data pairs differ between calls.
        val entry: LogEntry = LogEntry(message = "Requesting for adNetwork adapter initialization.", tags = mutableSetOf<String?>("Mediator", "Adapter", "Initialization"), level = TRACE, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun logAdapterInitialized(vararg data: Pair<String?, *>?) {
        val entry: LogEntry = LogEntry(message = "New adNetwork was successfully initialized", tags = mutableSetOf<String?>("Mediator", "Adapter", "Initialization"), level = DEBUG, logData = data.filterNotNull().toMap())
        submit(entry)
    }

    fun logRequestReceived(vararg data: Pair<String?, *>?) {
        // Logged at INFO, unlike the adapter helpers above, which use TRACE and DEBUG.
        val entry: LogEntry = LogEntry(message = "New ad request was received", tags = mutableSetOf<String?>("Mediator", "Request"), level = INFO, logData = data.filterNotNull().toMap())
        submit(entry)
    }
}
