/*
 * Sets up the SDK core in two phases, and preInitialize must run first. That phase stores the
 * context, builds the ServiceProvider, wraps the uncaught exception handler and registers the
 * component. postInitialize lazily creates shared singletons on AnalyticsTracker, starts
 * advertising id fetching, records the installer, and schedules or cancels the user id and config
 * fetch tasks from config flags.
 */
package ir.tapsell

import ir.tapsell.internal.runOn

import android.content.Context
import app.ads.PackageInfoHelper
import ir.tapsell.internal.AnalyticsTracker
import app.consent.ConsentManager
import app.core.ValueHolder
import app.di.AppComponent
import ir.tapsell.internal.init.BaseInitializer
import app.sdk.CoreLifecycle
import app.sdk.InitializerRegistry
import app.util.TimeSpan
import app.util3.AppUtils
import ir.tapsell.mediation.MediatorTaskAction
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.tasks.UserIdRequestTask
import logging2.Logger2
import java.util.concurrent.TimeUnit

class CoreInitializer : BaseInitializer() {
    /**
     * Set in preInitialize. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: ServiceProvider

    override fun preInitialize(context: Context) {
        AnalyticsTracker.contextHolder = ValueHolder(context)
        coreComponent = ServiceProvider()
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous default handler is passed into the new one rather than discarded.
        Thread.setDefaultUncaughtExceptionHandler(TapsellExceptionHandler(defaultHandler))

        // The host app's version code goes with the core server calls.
        InitializerRegistry.appVersionCode = coreComponent.packageInfoHelper.getVersionCode() ?: 0L
        InitializerRegistry.register("Core", AppComponent::class.java, coreComponent)
    }

    override fun postInitialize(context: Context) {
        if (AnalyticsTracker.logcatLogHandler == null) {
            AnalyticsTracker.logcatLogHandler = ErrorLogEntry(AnalyticsTracker.remoteConfig())
        }
        // The handler is created only once, but it is added again on every postInitialize call.
        Logger2.instance.addHandler(AnalyticsTracker.logcatLogHandler!!)

        if (AnalyticsTracker.tapsellInitializer == null) {
            if (AnalyticsTracker.coreLifecycle == null) {
                AnalyticsTracker.coreLifecycle = CoreLifecycle()
            }
            if (AnalyticsTracker.appContext == null) {
                // Depends on the contextHolder that preInitialize stored.
                AnalyticsTracker.appContext = AnalyticsTracker.contextHolder!!.value as Context
            }
            AnalyticsTracker.tapsellInitializer = TapsellInitializer(AnalyticsTracker.coreLifecycle, AnalyticsTracker.appContext)
        }
        runOn(TapsellInitializer.scope, LegacyLifecycleLambda(AnalyticsTracker.tapsellInitializer!!, 5))

        if (AnalyticsTracker.advertisingIdFetcher == null) {
            if (AnalyticsTracker.appContext == null) {
                AnalyticsTracker.appContext = AnalyticsTracker.contextHolder!!.value as Context
            }
            AnalyticsTracker.advertisingIdFetcher = AdvertisingIdFetcher(AnalyticsTracker.appContext!!)
        }
        AnalyticsTracker.advertisingIdFetcher!!.fetchAdvertisingId()
        // A null installer name is stored as an empty string.
        ConsentManager.installer = coreComponent.packageInfoHelper.getOwnInstallerPackageName() ?: ""
        with(AnalyticsTracker.userIdManager()) {
            // A stored id is announced right away. Without one, a one-time fetch is scheduled
            // instead.
            if (idStore.read() != null) {
                idNotifier.notifyUserId()
            } else {
                taskScheduler.scheduleOnce(UserIdRequestTask.OneTimeSpec)
            }
            config.apply {
                // Periodic user id refresh is on by default with a one-day interval. Turning it
                // off cancels the periodic task by name.
                if (getBoolean("userIdUpdateEnabled", true)) {
                    taskScheduler.schedule(
                        UserIdRequestTask.PeriodicSpec(
                            getDuration("userIdUpdateInterval", TimeSpan(1L, TimeUnit.DAYS))
                        )
                    )
                } else {
                    taskScheduler.cancel("tapsell_user_id_fetch_task")
                }
                subscribe(MediatorTaskAction(this@with, 1))
            }

        }

        with(coreComponent.sdkComponent) {
            with(config) {
                // Config refresh defaults to off, unlike the user id refresh.
                if (getBoolean("configUpdateEnabled", false)) {
                    taskScheduler.schedule(
                        ConfigFetchTask.PeriodicSpec(
                            getDuration("configUpdateInterval", TimeSpan(1L, TimeUnit.DAYS))
                        )
                    )
                } else {
                    taskScheduler.cancel("tapsell_config_fetch_task")
                }
                listeners.addListener(UserIdChangeChecker(coreComponent.sdkComponent))
                subscribe(ConfigFetchScheduler(coreComponent.sdkComponent))
                // The one-time config fetch is scheduled whether or not periodic refresh is
                // enabled.
                taskScheduler.scheduleOnce(ConfigFetchTask.OneTimeSpec)
            }
        }
    }

}
