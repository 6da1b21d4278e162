package logging

/**
 * Receives the messages of [AppLog] with their tag.
 */
fun interface LogHandler {
    fun log(message: String, tag: String)
}
