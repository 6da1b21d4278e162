package logging2

/**
 * Holds the SDK's one [Logger]; the other names the code uses for it (log, instance, shared)
 * return the same object.
 */
object Logger2 {
    @JvmField
    val logger: Logger = Logger()

    val log: Logger get() = logger
    val instance: Logger get() = logger
    val shared: Logger get() = logger

    fun error(tag: String?, e: Throwable?) = logger.logThrowable(tag, e)

    fun error(tag: String?, message: String, e: Throwable?) = logger.logErrorWithCause(tag, message, e)

    fun warn(tag: String?, message: String, vararg data: Pair<String?, *>?) = logger.warn(tag, message, *data)

    fun warnMediator(tag: String?, message: String?, vararg data: Pair<String?, *>?) = logger.warnMediator(tag, message, *data)

    fun debug(tag: String?, message: String, vararg data: Pair<String?, *>?) = logger.debug(tag, message, *data)

    fun debugMediator(tag: String?, message: String?, vararg data: Pair<String?, *>?) = logger.debugMediator(tag, message, *data)

    fun info(tag: String?, message: String?, vararg data: Pair<String?, *>?) = logger.info(tag, message, *data)

    /** A new entry of the given level on the SDK logger; it is dispatched by its send(). */
    fun LogEntry(level: LogLevel): Logger.LogEntry = logger.LogEntry(level = level)
}
