/*
 * Reports a Success result to the task, then completes the worker's future with
 * ListenableWorker.Result.Success through the completer.
 */
package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class SuccessAction(
    private val task: TapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {

    override fun invoke() {
        task.reportResult("Success")
        val result = ListenableWorker.Result.Success()
        completer.set(result)
    }
}
