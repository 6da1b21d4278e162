/*
 * Handles the outcome of sending reports, selected by type. Type 0 carries a success flag that
 * either starts or finishes the task callbacks. Any other type carries a response body and runs
 * the payload as a plain function.
 */
package ir.tapsell.mediation

import logging2.Logger2
import okhttp3.ResponseBody
import settings.TaskCallbacks

class ReportSendResultHandler(
    private val payload: Any,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                it as Boolean
                onSendResult(payload, it)
            }
            else -> {
                it as ResponseBody
                onResponse(payload)
            }
        }
    }

    private fun onSendResult(payload: Any?, success: Boolean) {
        // On success the callbacks are started. On failure they are finished after logging that a
        // retry is being scheduled.
        if (success) {
            (payload as TaskCallbacks).start()
        } else {
            Logger2.logger.debugMediator(
                "Report",
                "Scheduling a retry for sending reports due to failure."
            )
            (payload as TaskCallbacks).finish()
        }
    }

    private fun onResponse(payload: Any?) {
        (payload as () -> Unit).invoke()
    }
}
