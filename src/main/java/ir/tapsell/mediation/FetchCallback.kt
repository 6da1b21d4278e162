/*
 * Adapts one of two asynchronous results to a callback, with the meaning of both value and
 * callback fixed by type.
 */
package ir.tapsell.mediation

import ir.tapsell.network.model.UserIdResponse
import logging2.Logger2
import settings.TaskCallbacks

// type 0 handles a waterfall fetch error, any other type forwards a fetched user id
class FetchCallback(private val callback: Any?, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A value or callback of the wrong type throws ClassCastException.
                val error = value as Throwable
                // The error is only logged, and the task is still marked finished.
                Logger2.logger.logMediatorError(
                    "Waterfall",
                    "Error trying to fetch default waterfalls",
                    error
                )
                (callback as TaskCallbacks).finish()
            }

            else -> {
                val userIdResponse = value as UserIdResponse
                (callback as (String?) -> Unit).invoke(userIdResponse.userId)
            }
        }
    }
}
