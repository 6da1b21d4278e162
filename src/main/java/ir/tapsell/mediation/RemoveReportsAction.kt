/*
 * Removes a sent batch from the report queue and then tracks the given index on the result
 * counter.
 */
package ir.tapsell.mediation

import ads.ResultCounter
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportQueue

internal class RemoveReportsAction(
    private val reportStore: ReportQueue,
    private val reports: List<Report>,
    private val eventTracker: ResultCounter,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // removeAll matches reports by equality and removes every stored report equal to one in
        // the batch.
        reportStore.storedReports.removeAll(reports)
        eventTracker.track(index)
    }
}
