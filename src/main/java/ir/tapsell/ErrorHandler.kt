/*
 * Handles errors according to kind. Kind 0 logs a failed SDK config fetch, asks the SdkComponent's
 * appState to retry, and finishes the task. Any other kind logs a failed waterfall fetch tagged
 * with the zone id held in data, then finishes the task.
 */
package ir.tapsell

import logging2.Logger2
import settings.TaskCallbacks

internal class ErrorHandler(private val data: Any, private val onDone: TaskCallbacks, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val target = data
        when (kind) {
            0 -> {
                Logger2.logger.logErrorWithCause(
                    "Config",
                    "Failure trying to get SDK config. Scheduling a retry.",
                    e
                )
                val appState = (target as SdkComponent).appState
                appState.retry()
                onDone.finish()
            }

            else -> {
                Logger2.logger.logMediatorError(
                    "Waterfall",
                    "Error trying to fetch zoneId waterfall",
                    e,
                    Pair("zoneId", target as String)
                )
                onDone.finish()
            }
        }
    }
}
