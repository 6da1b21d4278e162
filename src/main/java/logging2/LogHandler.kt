package logging2

/**
 * Receives every entry the [Logger] dispatches.
 */
interface LogHandler {
    fun log(logItem: Logger.LogEntry)
}
