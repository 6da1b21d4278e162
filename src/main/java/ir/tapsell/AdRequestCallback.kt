package ir.tapsell

import logging2.Logger2
import settings.TaskCallbacks

/**
 * Handles a failed user id request: logs it and lets the task retry.
 */
internal class AdRequestCallback(private val callbacks: TaskCallbacks, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.logger.logErrorWithCause("UserId", "Failure trying to get user id. Scheduling a retry.", e, "Kind" to kind)
        callbacks.finish()
    }
}
