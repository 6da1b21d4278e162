/*
 * Either requests a retry or, once the attempt limit is reached, calls onMaxAttemptsReached and
 * hands off to the given FailureAction.
 */
package ir.tapsell.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class RetryAction(
    private val task: TapsellTask,
    private val failureAction: FailureAction,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        // A maximum of -1 keeps retrying without limit
        @Suppress("NAME_SHADOWING")
        val failureAction =
            if (task.taskOptions.maxAttemptsCount == -1 || task.runAttemptCount + 1 < task.taskOptions.maxAttemptsCount) {
                task.reportResult("Retry")
                val result = ListenableWorker.Result.Retry()
                completer.set(result)
                null
            } else {
                task.onMaxAttemptsReached()
                failureAction
            }
        // Only the limit-reached branch leaves a non-null action, so failure is reported only
        // there.
        failureAction?.invoke() ?: return
    }
}
