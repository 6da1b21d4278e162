/*
 * Passes messages to an optional LogHandler, dropping them while none is set.
 */
package logging

object AppLog {

    var logger: LogHandler? = null
        private set

    fun setLogger(logger: LogHandler?) {
        this.logger = logger
    }

    fun log(message: String) {
        logger?.log(message, "Madman")
    }
}
