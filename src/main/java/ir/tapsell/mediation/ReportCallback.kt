/*
 * Turns queue events into reporting work, chosen by type. One type schedules the report poster
 * task; the other converts a finished ad request into a fill report and adds it to the report
 * queue.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportQueue
import ir.tapsell.mediation.tasks.ReportPosterTask

// type 0 schedules report posting, any other type records a fill report
internal class ReportCallback(private val report: ReportQueue, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The cast only checks that value is a Boolean; true and false both schedule
                // posting.
                value as Boolean
                report.taskScheduler.scheduleTask(ReportPosterTask.ReportPosterTaskSpec)
            }
            else -> {
                // FillResult is FILLED when requestResult.filled is true and FAILURE otherwise, so
                // a request with no fill is still reported. connectionMonitor must be set before
                // this runs, or the !! throws NullPointerException.
                val requestResult = value as RequestResult
                val staticInfo = requestResult.staticInfo
                // Records the connection type captured in staticInfo at request time and the
                // device time info at report time.
                val report1 = Report.Fill(
                    staticInfo.id,
                    staticInfo.zoneId,
                    staticInfo.sdkConfigId,
                    staticInfo.connectionType,
                    requestResult.filledNetwork,
                    requestResult.filledSubNetwork,
                    requestResult.responseLatency,
                    staticInfo.waterfallId,
                    requestResult.waterfallResult,
                    if (requestResult.filled) FillResult.FILLED else FillResult.FAILURE,
                    report.connectionMonitor!!.getDeviceTimeInfo(),
                    PrivacySettings.Defaults.createDefault()
                )
                report.addReport(report1)
            }
        }
    }
}
