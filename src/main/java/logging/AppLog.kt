package logging

import androidx.work.impl.z

object AppLog {

    var logger: LogHandler? = null
        private set

    fun setLogger(logger: z?) {
        this.logger = logger
    }

    /**
     * Messages are dropped until a logger is set; every call uses the "Madman" tag.
     */
    fun log(message: String) {
        if (logger != null) logger!!.log(message, "Madman")
    }
}
