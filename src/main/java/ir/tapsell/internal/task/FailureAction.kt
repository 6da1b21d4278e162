/*
 * Reports a Failure result to the task, then completes the worker's future with
 * ListenableWorker.Result.Failure through the completer.
 */
package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class FailureAction(
    private val task: TapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {

    override fun invoke() {
        task.reportResult("Failure")
        val result = ListenableWorker.Result.Failure()
        completer.set(result)
    }
}
