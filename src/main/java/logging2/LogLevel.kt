package logging2

/**
 * Log levels in increasing order of severity; entries below the logger's minimum are dropped.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF
}
