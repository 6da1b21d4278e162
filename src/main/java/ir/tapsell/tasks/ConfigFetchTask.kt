package ir.tapsell.tasks

import android.content.Context
import androidx.core.content.d_2
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.sdk.InitializerRegistry
import app.di.AppComponent
import ir.tapsell.CallbackFunction
import ir.tapsell.ErrorHandler
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.utils.common.RetrofitCalls
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import settings.SettingsMessage
import settings.TaskCallbacks
import app.util.TimeSpan

internal class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("ConfigFetch", context, workerParameters) {
    /**
     * Only enqueues the request. The outcome reaches callbacks later, through CallbackFunction on
     * success or ErrorHandler on failure.
     */
    override fun perform(callbacks: TaskCallbacks) {
        val ads = (InitializerRegistry.getComponent(
            AppComponent::class.java
        ) ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")).ads
        val apiClient = ads.apiClient
        RetrofitCalls.enqueue(
            apiClient.apiService.fetchConfig(
                apiClient.appIdProvider.getAppId(),
                "1.0.2-beta02",
                "100000252",
                InitializerRegistry.appVersionCode
            ),
            CallbackFunction(ads, callbacks, 0),
            ErrorHandler(ads, callbacks, 0)
        )
    }

    /**
     * One-shot fetch that needs a connection. REPLACE restarts any pending one-time fetch. Retries
     * back off exponentially from d_2.C(30L), with maxAttemptsCount 2.
     */
    object OneTimeSpec : SettingsMessage() {
        override fun taskClass(): KClass<*> = ConfigFetchTask::class
        override fun taskId(): String = "tapsell_one_time_config_fetch_task"
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): TimeSpan = d_2.C(30L)
        override fun existingWorkPolicy(): ExistingWorkPolicy =
            ExistingWorkPolicy.REPLACE

        override fun maxAttemptsCount(): Int = 2
    }

    /**
     * Runs every 5 hours after initialDelay. Its id differs from OneTimeSpec's, so both can be
     * queued at once. KEEP leaves an existing schedule untouched, so a new initialDelay has no
     * effect once one is enqueued.
     */
    internal class PeriodicSpec(val initialDelay: TimeSpan) : SettingsMessage() {
        override fun taskClass(): KClass<*> =
            ConfigFetchTask::class

        override fun taskId(): String = "tapsell_config_fetch_task"
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun existingPeriodicWorkPolicy(): ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.KEEP

        override fun backoffPolicy(): BackoffPolicy =
            BackoffPolicy.EXPONENTIAL

        override fun backoffDelay(): TimeSpan = d_2.C(30L)
        override fun repeatInterval(): TimeSpan =
            TimeSpan(5L, TimeUnit.HOURS)

        override fun initialDelay(): TimeSpan = initialDelay
        override fun maxAttemptsCount(): Int = 5
    }
}
