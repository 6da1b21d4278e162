/*
 * Background task that requests a user id from the API, sending the app version code, the app id,
 * the device type name, fixed version strings and a UserIdRequest built from device info. Success
 * goes through FetchCallback wrapping DefaultWaterfallCaptureCallback and failure through
 * AdRequestCallback, and both receive the task callbacks. As with the config fetch, the
 * AppComponent comes from InitializerRegistry on each run. A one-time spec and a periodic spec,
 * both needing a connection, use work names distinct from the config fetch ones, so neither
 * replaces the other.
 */
package ir.tapsell.tasks

import android.content.Context
import ir.tapsell.internal.seconds
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.network.model.DeviceType
import app.sdk.InitializerRegistry
import app.di.AppComponent
import ir.tapsell.AdRequestCallback
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.DefaultWaterfallCaptureCallback
import ir.tapsell.mediation.FetchCallback
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.RetrofitCalls
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import settings.SettingsMessage
import settings.TaskCallbacks
import app.util.TimeSpan

internal class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("UserIdRequest", context, workerParameters) {
    override fun doWork(callbacks: TaskCallbacks) {
        // Takes the tapsell member of AppComponent, where the config fetch task takes
        // sdkComponent.
        val tapsell = (InitializerRegistry.getComponent(
            AppComponent::class.java
        ) ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")).tapsell
        val apiClient = tapsell.apiClient
        RetrofitCalls.enqueue(
            apiClient.apiService.requestUserId(
                InitializerRegistry.appVersionCode,
                apiClient.appIdProvider.getAppId(),
                DeviceType.DEFAULT.name,
                "1.0.2-beta02",
                "100000252",
                UserIdRequest(apiClient.userInfoProvider.createDeviceInfo())
            ),
            FetchCallback(
                DefaultWaterfallCaptureCallback(tapsell, callbacks, 1),
                1
            ),
            AdRequestCallback(callbacks, 0)
        )
    }

    /**
     * Allows 6 attempts, more than ConfigFetchTask.OneTimeSpec's 2, with exponential backoff from
     * seconds(30L). REPLACE drops a pending one-time request.
     */
    object OneTimeSpec : SettingsMessage() {
        override val taskClass: KClass<out TapsellTask> get() =
            UserIdRequestTask::class

        override val workName: String get() = "tapsell_user_id_fetch_one_time_task"
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        /**
         * Exponential backoff from 30 s gives waits of 30, 60, 120 s and so on between retries.
         */
        override val backoffDelay: TimeSpan get() = seconds(30L)
        override val existingWorkPolicy: ExistingWorkPolicy get() =
            ExistingWorkPolicy.REPLACE

        override val maxAttemptsCount: Int get() = 6
    }

    /**
     * Repeats at the configured interval (also the first run's delay) with at most 5 attempts. KEEP
     * means an already scheduled periodic request keeps its original schedule.
     */
    internal class PeriodicSpec(val interval: TimeSpan) : SettingsMessage() {
        override val taskClass: KClass<out TapsellTask> get() =
            UserIdRequestTask::class

        override val workName: String get() = "tapsell_user_id_fetch_task"
        override val networkType: NetworkType get() = NetworkType.CONNECTED
        override val existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy get() =
            ExistingPeriodicWorkPolicy.KEEP

        override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
        override val backoffDelay: TimeSpan get() = seconds(30L)
        override val repeatInterval: TimeSpan get() = interval

        /**
         * For example, an interval of 12 hours delays the first request by 12 hours.
         */
        override val initialDelay: TimeSpan get() = interval
        override val maxAttemptsCount: Int get() = 5
    }
}
