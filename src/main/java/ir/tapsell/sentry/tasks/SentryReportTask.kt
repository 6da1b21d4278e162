package ir.tapsell.sentry.tasks

import app.analytics.provider.AnalyticsSource
import android.content.Context
import androidx.work.WorkerParameters
import app.sdk.InitializerRegistry
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.utils.common.runCall
import logging2.LogLevel
import settings.SettingsMessage
import settings.TaskCallbacks
import app.util.TimeSpan
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import y0.c_2
import y0.k_2

/**
 * Sends one "Sentry Report" event built from the merged data of all providers.
 */
internal class SentryReportTask(
    context: Context, workerParameters: WorkerParameters
) : TapsellTask("SentryReportTask", context, workerParameters) {
    override fun doWork(callbacks: TaskCallbacks) {
        // Throws ComponentNotAvailableException when the analytics component is not registered.
        val component = InitializerRegistry.getComponent(AnalyticsSource::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val internal = component.client
        val collected = internal.clock.providers.map { it.collect() }
        val merged = mutableMapOf<String, Any>()
        // putAll runs in provider order, so a later provider overwrites an earlier provider's
        // value for the same key.
        for (data in collected) {
            merged.putAll(data)
        }
        val collection = merged.toMutableMap()
        // Set after the merge, so this value wins over any provider key with the same name.
        collection["SentryReportCount"] = internal.reportCount
        internal.eventBuilder.build("Sentry Report", LogLevel.INFO, collection, null)
            .runCall(
                {
                    // The count rises only after a successful send, so a retry reports the same
                    // count.
                    internal.reportCount++
                    callbacks.onSuccess()
                },
                callbacks::logIfFailure
            )
    }

    /**
     * Scheduling settings for this task. backoffDelay is returned as metadata, and sessionKey is
     * fixed at one day.
     */
    internal class ReportWorkSpec(
        private val backoffDelay: TimeSpan,
    ) : SettingsMessage() {
        override val metadata: TimeSpan
            get() = backoffDelay

        override val maxAttemptsCount: Int
            get() = 3

        override val networkType: k_2
            get() = k_2.CONNECTED

        override val workerClass: KClass<out TapsellTask>
            get() = SentryReportTask::class

        override val workName: String
            get() = "tapsell_sentry_report"

        override val legacyStore: c_2
            get() = c_2.KEEP

        override val sessionKey: TimeSpan
            get() = TimeSpan(1, TimeUnit.DAYS)
    }
}
