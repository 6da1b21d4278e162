/*
 * Background task that asks the API for the remote config and hands the result to CallbackFunction
 * or ErrorHandler, which both receive the task callbacks. The core AppComponent is looked up in
 * InitializerRegistry on each run; without it, the task throws TapsellException before any request
 * is made. Two specs describe how it is scheduled: a one-time fetch and a periodic fetch at a
 * caller-given interval, both needing a network connection.
 */
package ir.tapsell.tasks

import android.content.Context
import ir.tapsell.internal.seconds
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
    override fun doWork(callbacks: TaskCallbacks) {
        val ads = (InitializerRegistry.getComponent(
            AppComponent::class.java
        ) ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")).sdkComponent
        val apiClient = ads.apiClient
        // Arguments are the app id, two fixed version strings and the app version code, in the
        // order fetchConfig takes them; the task callbacks go to both the success handler and the
        // error handler.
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
     * back off exponentially from seconds(30L), with maxAttemptsCount 2.
     */
    object OneTimeSpec : SettingsMessage() {
        override val taskClass: KClass<out TapsellTask> get() = ConfigFetchTask::class
        override val workName: String get() = "tapsell_one_time_config_fetch_task"
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        /**
         * With BackoffPolicy.EXPONENTIAL the wait doubles per retry, giving 30 s, then 60 s, then
         * 120 s.
         */
        override val backoffDelay: TimeSpan get() = seconds(30L)
        override val existingWorkPolicy: ExistingWorkPolicy get() =
            ExistingWorkPolicy.REPLACE

        override val maxAttemptsCount: Int get() = 2
    }

    /**
     * Runs at the configured interval (also its first delay). Its id differs from OneTimeSpec's, so both can be
     * queued at once. KEEP leaves an existing schedule untouched, so a new interval has no
     * effect once one is enqueued.
     */
    internal class PeriodicSpec(val interval: TimeSpan) : SettingsMessage() {
        override val taskClass: KClass<out TapsellTask> get() =
            ConfigFetchTask::class

        override val workName: String get() = "tapsell_config_fetch_task"
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        override val existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy get() =
            ExistingPeriodicWorkPolicy.KEEP

        override val backoffPolicy: BackoffPolicy get() =
            BackoffPolicy.EXPONENTIAL

        override val backoffDelay: TimeSpan get() = seconds(30L)
        override val repeatInterval: TimeSpan get() = interval

        /**
         * For example, an interval of 6 hours means the first fetch waits 6 hours after scheduling
         * and then repeats every 6 hours.
         */
        override val initialDelay: TimeSpan get() = interval
        override val maxAttemptsCount: Int get() = 5
    }
}
