/*
 * Handles the outcome of one of three tasks, selected by type. Type 0 adds a refill report to a
 * report queue. Type 1 finishes the task callbacks. Any other type logs a session error and marks
 * the session as not in the foreground. The payload and the argument are cast to whatever each
 * branch expects.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.millis
import ir.tapsell.getAppId
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportQueue
import ir.tapsell.session.SessionComponent
import ir.tapsell.session.SessionException
import logging2.Logger2
import settings.TaskCallbacks

class ReportEventHandler(
    private val payload: Any,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // A different argument type for a given type code throws ClassCastException at
                // these casts.
                it as RefillInfo
                onRefill(payload, it)
            }
            1 -> {
                it as Throwable
                // Only the payload is used here, and the callbacks are finished.
                onFailure(payload)
            }
            else -> {
                it as Throwable
                // Types 2 and above all come to this branch.
                onSessionError(payload, it)
            }
        }
    }

    private fun onRefill(payload: Any?, info: RefillInfo) {
        val instance = payload as ReportQueue
        // Destructuring is by position, so this order must match RefillInfo's component order.
        val (requestId, zoneId, filledNetwork, filledSubNetwork, filled, response, connectionType) = info

        val appId = instance.tapsellConfig.getAppId()
        // The refill latency is the sum of all response latencies, with a missing latency counted
        // as 0. For example, 120 ms, no latency and 80 ms give 200 ms.
        val preRefillTime = millis(response.sumOf { it.latency?.toMillis() ?: 0L })
        // Only true maps to FILLED. Every other value becomes FAILURE.
        val filledState = when (filled) {
            true -> FillResult.FILLED
            else -> FillResult.FAILURE
        }
        // The !! throws a NullPointerException if the queue has no connection monitor, and in that
        // case no report is added.
        val deviceTimeInfo = instance.connectionMonitor!!.getDeviceTimeInfo()

        instance.addReport(
            Report.Refill(
                requestId = requestId,
                zoneId = zoneId,
                configId = appId,
                connectionType = connectionType,
                adNetwork = filledNetwork,
                subNetwork = filledSubNetwork,
                requestResponseLatency = preRefillTime,
                fillResponse = response,
                result = filledState,
                deviceTimeInfo = deviceTimeInfo,
                privacySettings = PrivacySettings.Defaults.createDefault()
            )
        )
    }

    private fun onFailure(payload: Any?) {
        payload as TaskCallbacks
        payload.finish()
    }

    private fun onSessionError(payload: Any?, error: Any?) {
        val sessionComponent = payload as SessionComponent
        // The session id and number are logged next to any parameters carried by a
        // SessionException. Other throwables add no extra parameters.
        Logger2.logger.logErrorWithCause(
            "Session",
            "Error trying to update activity duration in sessionFlow",
            (error as Throwable),
            "Session Id" to sessionComponent.session.id,
            "Session Num" to sessionComponent.session.sessionNumber,
            *((error as? SessionException)?.params ?: emptyArray())
        )
        // The session is marked as not in the foreground even though the update failed.
        sessionComponent.foregroundState.update(false)
    }
}
