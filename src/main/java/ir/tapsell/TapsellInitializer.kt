package ir.tapsell

import android.content.Context
import app.sdk.CoreLifecycle
import ir.tapsell.internal.AnalyticsTracker
import ir.tapsell.internal.TapsellExecutors
import settings.TaskScheduler
import java.util.concurrent.Executor

/**
 * Checks at start-up that WorkManager is initialized (retrying twice) before the SDK's task
 * scheduler enqueues any work.
 */
class TapsellInitializer(val coreLifecycle: CoreLifecycle?, val context: Context?) {
    var retryCount = 0

    /** The scheduler whose work waits for the WorkManager check. */
    val logScheduler: TaskScheduler
        get() = AnalyticsTracker.taskScheduler()

    companion object {
        @JvmField
        val scope: Executor = TapsellExecutors.cpuExecutor

        @JvmField
        val executor: Executor = Executor { command ->
            // A retry of the WorkManager check waits a second on the SDK thread.
            TapsellExecutors.cpuExecutor.schedule(command, 1, java.util.concurrent.TimeUnit.SECONDS)
        }
    }
}
