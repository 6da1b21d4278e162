/*
 * After reports are sent, logs how many of each type went out, then runs the removal action.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import logging2.Logger2

internal class ReportsSentLogger(private val reports: List<Report>, private val onSuccess: RemoveReportsAction) :
    () -> Unit {

    override operator fun invoke() {
        // Counts reports per type; for example, types A, A, B give a count of 2 for A and 1 for B.
        val count = reports.groupBy { it.type }.mapValues { it.value.size }
        Logger2.debug("Report", "Reports were successfully sent.", "Count" to count)
        onSuccess.invoke()
    }
}
