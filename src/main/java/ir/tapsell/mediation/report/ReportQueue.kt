/*
 * Stores ad reports in a persistent list and signals when they should be posted. addReport drops
 * duplicates, wipes the list at a configured cap, then logs, stores and publishes on storageDirty.
 * The init subscription passes the new size to ReportTrigger, which emits at its bulk count and on
 * a fixed-rate timer once setInterval is called.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.DeviceTimeInfoProvider
import ir.tapsell.mediation.RequestRegistry
import ir.tapsell.moshi.MoshiProvider

import app.sdk.AdNetworkConfigList
import app.sdk.TapsellStorage as PersistentStorage
import app.sdk.RemoteConfig

import logging2.LogLevel
import logging2.Logger2

import com.squareup.moshi.Types

import settings.TaskScheduler

import util.observable.PlainObservable

internal class ReportQueue(
    internal val taskScheduler: TaskScheduler,
    private val eventTracker: Any?,
    val tapsellConfig: RemoteConfig,
    val requestRegistry: RequestRegistry?,
    val connectionMonitor: DeviceTimeInfoProvider?,
    moshi: MoshiProvider,
    storage: PersistentStorage
) {
    internal val reportListAdapter by lazy {
        moshi.getAdapter<List<Report>>(Types.newParameterizedType(List::class.java, Report::class.java))
    }
    /**
     * Stored list of reports under the key "ad-reports"; the duplicate check, the cap and the size
     * given to the trigger all read this list.
     */
    internal val storedReports: AdNetworkConfigList<Report> = storage.createStoredList("ad-reports", Report::class.java)

    private val storageDirty = PlainObservable<Boolean>()

    /**
     * Fires when the reports should be posted: every [ReportTrigger.setInterval] and whenever the
     * stored reports reach [ReportTrigger.setBulkCount].
     */
    val reportTrigger = ReportTrigger()

    private val reportAdapter by lazy {
        moshi.reportAdapter
    }

    init {
        // Subscribed in init so every publish from addReport checks the fresh stored count against
        // the bulk threshold.
        storageDirty.subscribe { reportTrigger.onStored(storedReports.size) }
    }

    fun addReport(report: Report) {
        val storedReports = storedReports

        // A report already in the list is rejected before the cap check, so it neither wipes
        // storage nor fires the trigger.
        if (report in storedReports) {
            Logger2.warnMediator("Report", "Duplicate ad report was provided", "report" to reportAdapter.toJson(report))
            return
        }

        // The cap defaults to 1500 when the config has no value; with 1500 stored, the whole list
        // is cleared and the new report brings the size to 1.
        if (storedReports.size >= tapsellConfig.getInt(1_500, "maxStoredReportsCount")) {
            Logger2.warnMediator("Report", "Too many reports are already pending. The storage will be wiped out.")
            storedReports.clear()
        }

        Logger2.LogEntry(level = LogLevel.INFO).apply {
            message = "New report was provided"
            addTags("Mediator", "Report")
            putLogData(reportAdapter.toJson(report), "report")
            assignFallbackLevel(LogLevel.TRACE)
        }.send()

        storedReports.add(report)
        storageDirty.publish(true)
    }
}

/**
 * Emits true at a fixed interval and when enough reports are stored.
 */
class ReportTrigger : util.observable.ValueSink<Boolean>() {
    /**
     * Int.MAX_VALUE keeps size-based emission off in practice until setBulkCount is called.
     */
    private var bulkCount = Int.MAX_VALUE
    private var timer: java.util.concurrent.ScheduledFuture<*>? = null

    fun setInterval(interval: app.util.TimeSpan) {
        // Cancels any previous timer without interrupting a running tick, so repeated calls leave
        // one schedule; the first emission comes one full interval after the call.
        timer?.cancel(false)
        val ms = interval.toMillis()
        timer = ir.tapsell.internal.TapsellExecutors.scheduler.scheduleAtFixedRate(
            Runnable { emit(true) }, ms, ms, java.util.concurrent.TimeUnit.MILLISECONDS
        )
    }

    fun setBulkCount(count: Int) {
        bulkCount = count
    }

    internal fun onStored(storedCount: Int) {
        // Uses >=, so with a bulk count of 50 the 50th stored report emits and each later add
        // emits again while the count stays at or above 50.
        if (storedCount >= bulkCount) emit(true)
    }
}
