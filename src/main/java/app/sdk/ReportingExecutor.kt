/*
 * A scheduled thread pool that logs every task failure it can detect, tagged with threadName.
 * afterExecute takes an exception thrown directly, or one held inside a completed future task, and
 * reports it to the shared logger. postDelayed wraps a lambda and schedules it after a TimeSpan.
 */
package app.sdk

import ir.tapsell.TapsellUnhandledException
import logging2.Logger2
import app.util.TimeSpan
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class ReportingExecutor(
    val threadName: String,
    corePoolSize: Int,
) : ScheduledThreadPoolExecutor(corePoolSize) {
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var exception = t
        // Scheduled tasks run inside futures that capture their exceptions, so t arrives null and
        // the error must be pulled out with get.
        if (exception == null && r is Future<*>) {
            try {
                if (r.isDone) r.get()
            } catch (ce: CancellationException) {
                exception = ce
            } catch (ee: ExecutionException) {
                // Unwrapping logs the task's own exception instead of the wrapper.
                exception = ee.cause
            } catch (ie: InterruptedException) {
                // The interrupt flag is restored so later code still sees it.
                Thread.currentThread().interrupt() // ignore/reset
            }
        }
        if (exception != null) {
            Logger2.shared.error(TapsellUnhandledException(exception), Pair("Thread", threadName))
        }
    }

    open fun postDelayed(delay: TimeSpan, function: () -> Unit) {
        super.schedule(Runnable { function() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    companion object {
        const val DEFAULT_PRIORITY = 0
    }
}
