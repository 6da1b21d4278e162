/*
 * Wraps the previous uncaught-exception handler. A throwable that TapsellExceptionFilter matches
 * is logged as TapsellUnhandledException with the thread name, and every throwable then goes on to
 * the previous handler when there is one.
 */
package ir.tapsell

import logging2.Logger2

internal class TapsellExceptionHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        if (TapsellExceptionFilter.isTapsellException(e)) {
            val name = thread.name
            Logger2.logger.logUnhandled(TapsellUnhandledException(e), Pair("Thread", name))
        }
        defaultHandler?.uncaughtException(thread, e)
    }

}
