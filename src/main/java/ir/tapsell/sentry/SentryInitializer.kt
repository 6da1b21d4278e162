package ir.tapsell.sentry

import android.content.Context
import app.di.AppComponent
import app.sdk.InitializerRegistry
import ir.tapsell.internal.init.BaseInitializer
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda
import logging2.Logger2

/**
 * The Sentry component: a client for the SDK's crash and stats reports, its log handler and the
 * scheduling of the periodic report.
 */
class SentryInitializer : BaseInitializer(), SentryComponent {
    override lateinit var client: SentryClient
    private lateinit var logHandler: SentryLogHandler
    private lateinit var reportScheduler: SentryReportScheduler

    override fun preInitialize(context: Context) {
        val core = InitializerRegistry.getComponent(AppComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        client = SentryClient(context.applicationContext, core.moshi())
        logHandler = SentryLogHandler(client, core.tapsellConfig())
        reportScheduler = SentryReportScheduler(core.taskScheduler(), core.tapsellConfig())
        InitializerRegistry.register("Sentry", SentryComponent::class.java, this)
    }

    override fun postInitialize(context: Context) {
        Logger2.logger.addHandler(logHandler)
        val config = reportScheduler.config
        // Both follow the config: now and whenever a new one arrives.
        config.subscribe {
            LegacyLifecycleLambda(logHandler, 4).invoke()
            LegacyLifecycleLambda(reportScheduler, 3).invoke()
        }
        LegacyLifecycleLambda(logHandler, 4).invoke()
        LegacyLifecycleLambda(reportScheduler, 3).invoke()
    }
}
