package ir.tapsell.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.internal.cpuThread
import logging2.Logger2
import settings.TaskCallbacks

/**
 * Base of the SDK's workers. The work runs on the SDK thread; the task reports its outcome through
 * the [TaskCallbacks] it is given: start() = success, finish() = retry (until the spec's
 * maxAttemptsCount is reached), fail() = failure.
 */
abstract class TapsellTask(
    val name: String,
    context: Context,
    workerParameters: WorkerParameters
) : ListenableWorker(context, workerParameters) {

    /** The scheduling values the scheduler handed to this run. */
    val taskOptions: RunOptions
        get() = RunOptions(inputData.getInt(KEY_MAX_ATTEMPTS, -1))

    class RunOptions(val maxAttemptsCount: Int)

    abstract fun doWork(callbacks: TaskCallbacks)

    open fun onMaxAttemptsReached() {
        Logger2.logger.warn("Task", "Task reached its maximum attempts", "Task" to name)
    }

    fun reportResult(result: String) {
        Logger2.logger.trace("Task", "Task finished", "Task" to name, "Result" to result, "Attempt" to runAttemptCount)
    }

    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            val failure = FailureAction(this, completer)
            val callbacks = TaskCallbacks(SuccessAction(this, completer), RetryAction(this, failure, completer), failure)
            cpuThread {
                try {
                    doWork(callbacks)
                } catch (e: Exception) {
                    Logger2.logger.logErrorWithCause("Task", "Task failed", e, "Task" to name)
                    failure.invoke()
                }
            }
            "TapsellTask $name"
        }

    companion object {
        const val KEY_MAX_ATTEMPTS = "tapsell_task_max_attempts"
    }
}
