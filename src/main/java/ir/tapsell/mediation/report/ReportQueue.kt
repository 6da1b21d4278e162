package ir.tapsell.mediation.report

import ir.tapsell.mediation.DeviceTimeInfoProvider
import ir.tapsell.mediation.MediationRepository
import ir.tapsell.mediation.RequestRegistry
import ir.tapsell.moshi.MoshiProvider

import app.sdk.AdNetworkConfigList
import sdk.PersistentStorage
import app.sdk.RemoteConfig

import logging2.LogLevel
import logging2.Logger2

import moshi.Types

import settings.TaskScheduler

import util.observable.PlainObservable

/**
 * Keeps pending ad reports in persistent storage under "ad-reports", surviving restarts.
 */
internal class ReportQueue(
    private val taskScheduler: TaskScheduler,
    private val eventTracker: MediationRepository?,
    private val tapsellConfig: RemoteConfig,
    private val adSettings: RequestRegistry?,
    private val connectionMonitor: DeviceTimeInfoProvider?,
    moshi: MoshiProvider,
    storage: PersistentStorage
) {
    private val reportListAdapter by lazy {
        moshi.getAdapter(Types.newParameterizedType(List::class.java, Report::class.java))
    }
    private val storedReports: AdNetworkConfigList<Report> = storage.createStoredList("ad-reports", Report::class.java)

    private val storageDirty = PlainObservable<Boolean>()

    private val reportAdapter by lazy {
        moshi.getReportAdapter()
    }

    fun addReport(report: Report) {
        val storedReports = storedReports

        // Duplicates are detected by equality with a stored report. They are logged and dropped.
        if (report in storedReports) {
            Logger2.warnMediator("Report", "Duplicate ad report was provided", "report" to reportAdapter.toJson(report))
            return
        }

        // The cap comes from remote config, defaulting to 1500. Once reached, every pending report
        // is discarded before the new one is added, leaving one.
        if (storedReports.size >= tapsellConfig.getInt(1_500, "maxStoredReportsCount")) {
            Logger2.warnMediator("Report", "Too many reports are already pending. The storage will be wiped out.")
            storedReports.clear()
        }

        Logger2.LogEntry(logLevel = LogLevel.INFO).apply {
            message = "New report was provided"
            addTags("Mediator", "Report")
            putLogData(reportAdapter.toJson(report), "report")
            setFallbackLevel(LogLevel.TRACE)
        }.send()

        storedReports.add(report)
        // Signals observers that the stored list changed.
        storageDirty.publish(true)
    }
}
