package ir.tapsell

import android.content.Context
import androidx.core.content.d_2
import androidx.work.impl.z
import app.ads.PackageInfoHelper
import app.analytics.AnalyticsTracker
import app.consent.ConsentManager
import app.core.ValueHolder
import app.di.AppComponent
import app.initializer.BaseInitializer
import app.sdk.CoreLifecycle
import app.sdk.InitializerRegistry
import app.util.TimeSpan
import app.util3.AppUtils
import ir.tapsell.mediation.MediatorTaskAction
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.tasks.UserIdRequestTask
import logging2.Logger2
import okio.p_2
import java.util.concurrent.TimeUnit

class CoreInitializer : BaseInitializer() {
    lateinit var coreComponent: ServiceProvider

    override fun preInitialize(context: Context) {
        // postInitialize reads this back as the Context fallback, so preInitialize must run first.
        z.e = ValueHolder(context)
        coreComponent = ServiceProvider()
        // The existing handler is read before the new one is set, so it is wrapped rather than
        // lost.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(TapsellExceptionHandler(defaultHandler))

        InitializerRegistry.register("Core", AppComponent::class.java, coreComponent)
    }

    override fun postInitialize(context: Context) {
        if (d_2.o == null) {
            d_2.o = RemoteLogHandler(z.f())
        }
        Logger2.instance.addHandler(d_2.o)

        // The manager is created only once. The app context falls back to the one stored in
        // preInitialize.
        if (AppUtils.tapsellManager == null) {
            if (d_2.j == null) {
                d_2.j = CoreLifecycle()
            }
            if (AnalyticsTracker.appContext == null) {
                AnalyticsTracker.appContext = z.e.value as Context
            }
            AppUtils.tapsellManager = TapsellInitializer(d_2.j, AnalyticsTracker.appContext)
        }
        d_2.q(TapsellInitializer.scope, LegacyLifecycleLambda(AppUtils.tapsellManager, 5))

        if (AppUtils.sessionStore == null) {
            if (AnalyticsTracker.appContext == null) {
                AnalyticsTracker.appContext = z.e.value as Context
            }
            AppUtils.sessionStore = AdvertisingIdFetcher(AnalyticsTracker.appContext)
        }
        AppUtils.sessionStore.fetchAdvertisingId()
        // A null installer name is stored as an empty string.
        ConsentManager.setInstaller(PackageInfoHelper.getOwnInstallerPackageName(coreComponent.getPreferences()) ?: "")
        with(p_2.a()) {
            // A stored user id is announced right away. Otherwise a one-time fetch is scheduled.
            if (idStore.read() != null) {
                idNotifier.notifyUserId()
            } else {
                taskScheduler.scheduleOnce(UserIdRequestTask.OneTimeSpec)
            }
            config.apply {
                // User id refresh is on by default, daily. Turning it off cancels the periodic
                // task by its name.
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

        with(coreComponent.getAds()) {
            with(config) {
                // Config refresh is off by default. When off, the periodic task is cancelled by
                // name.
                if (getBoolean("configUpdateEnabled", false)) {
                    taskScheduler.schedule(
                        ConfigFetchTask.PeriodicSpec(
                            getDuration("configUpdateInterval", TimeSpan(1L, TimeUnit.DAYS))
                        )
                    )
                } else {
                    taskScheduler.cancel("tapsell_config_fetch_task")
                }
                listeners.addListener(UserIdChangeChecker(this@with))
                subscribe(ConfigFetchScheduler(this@with))
                // A one-time config fetch is scheduled whether or not periodic refresh is on.
                taskScheduler.scheduleOnce(ConfigFetchTask.OneTimeSpec)
            }
        }
    }

}
