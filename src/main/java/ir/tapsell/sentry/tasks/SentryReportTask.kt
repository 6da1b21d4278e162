/*
 * Periodic task that gathers the analytics maps from every provider on the Sentry client, adds the
 * running report count and builds one INFO "Sentry Report" event from them. ReportWorkSpec holds
 * its schedule: the caller chooses the repeat interval, while retries, network need, unique name
 * and duplicate policy are fixed.
 */
package ir.tapsell.sentry.tasks

import ir.tapsell.sentry.SentryComponent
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
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType

internal class SentryReportTask(
    context: Context, workerParameters: WorkerParameters
) : TapsellTask("SentryReportTask", context, workerParameters) {
    override fun doWork(callbacks: TaskCallbacks) {
        // Throws when no Sentry component has been registered, so the task cannot run before that
        // registration.
        val component = InitializerRegistry.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val internal = component.client
        val collected = internal.providers.map { it.getAnalyticsData() }
        val merged = mutableMapOf<String, Any>()
        for (data in collected) {
            // putAll lets a later provider overwrite an earlier one's value under the same key, so
            // provider order decides duplicates.
            merged.putAll(data)
        }
        val collection = merged.toMutableMap()
        // The count is read before the increment below, so with reportCount at 4 this event
        // carries 4, and the next report carries 5 if the first callback has run.
        collection["SentryReportCount"] = internal.reportCount
        internal.eventBuilder.build("Sentry Report", LogLevel.INFO, collection, null)
            .runCall(
                {
                    internal.reportCount++
                    callbacks.start()
                },
                { callbacks.finish() }
            )
    }

    /**
     * Scheduling settings for this task. interval is returned as repeatInterval, and flexInterval is
     * fixed at one day.
     */
    internal class ReportWorkSpec(
        private val interval: TimeSpan,
    ) : SettingsMessage() {
        override val repeatInterval: TimeSpan
            get() = interval

        override val maxAttemptsCount: Int
            get() = 3

        override val networkType: NetworkType
            get() = NetworkType.CONNECTED

        override val taskClass: KClass<out TapsellTask>
            get() = SentryReportTask::class

        override val workName: String
            get() = "tapsell_sentry_report"

        /**
         * KEEP leaves already scheduled work with this name in place instead of replacing it when
         * the spec is enqueued again.
         */
        override val existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy
            get() = ExistingPeriodicWorkPolicy.KEEP

        override val flexInterval: TimeSpan
            get() = TimeSpan(1, TimeUnit.DAYS)
    }
}
