/*
 * Runs commands on Android's main thread by posting them to a Handler on the main Looper, either
 * at once or after the given delay.
 */
package ir.tapsell

import android.os.Handler
import android.os.Looper
import app.sdk.ReportingExecutor
import app.util.TimeSpan

class MainThreadDispatcher : ReportingExecutor("ui thread", 1) {
    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post { command.run() }
    }

    override fun postDelayed(delay: TimeSpan, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ action() }, delay.toMillis())
    }
}
