package ir.tapsell.session

import ir.tapsell.sentry.SentryComponent
import logging2.Logger2
import android.app.Application
import android.content.Context
import app.sdk.InitializerRegistry
import app.di.AppComponent
import ir.tapsell.internal.init.ComponentNotAvailableException
import appstate.AppState
import ir.tapsell.mediation.ActivityResumeHandler
import ir.tapsell.mediation.ReportAndSessionCallback
import ir.tapsell.mediation.ReportEventHandler
import util.observable.observe
import ir.tapsell.session.SessionInjector
import ir.tapsell.internal.init.BaseInitializer
import ir.tapsell.internal.AnalyticsTracker

/**
 * preInitialize needs the Core and Sentry components to be registered already. postInitialize
 * depends on the state that preInitialize sets.
 */
internal class SessionInitializer : BaseInitializer() {
    lateinit var sessionComponent: SessionEndDetectorInjector
    private lateinit var sentryComponent: SentryComponent

    override fun preInitialize(context: Context) {
        val internal = InitializerRegistry.getComponent(AppComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val internal2 = InitializerRegistry.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        // These are stored first because the code in postInitialize reads them.
        AnalyticsTracker.coreComponent = internal
        sentryComponent = internal2
        sessionComponent = SessionEndDetectorInjector()
        // The cast needs the application context to be an Application.
        val application = context.applicationContext as Application
        // Shared instances are created once and reused afterwards
        val lifecycleCallbacks = AnalyticsTracker.lifecycleCallbacks
            ?: SessionLifecycleCallbacks(AnalyticsTracker.appLifecycle()).also { AnalyticsTracker.lifecycleCallbacks = it }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Registered under "Session" so that other code can fetch it through InitializerRegistry.
        InitializerRegistry.registerComponent("Session", SessionInjector::class.java, sessionComponent)
    }

    override fun postInitialize(context: Context) {
        // Fails when preInitialize has not set up the component
        sessionComponent.run {
            val appState = AnalyticsTracker.appState
                ?: AppState(AnalyticsTracker.appLifecycle()).also { AnalyticsTracker.appState = it }

            // The session component (flow, user session, foreground state) the detector task also
            // gets; built on first use.
            val session = sessionComponent()
            val activityTracker = AnalyticsTracker.appLifecycle()
            // Errors from both the resumed and paused streams go to the session error handlers.
            activityTracker.resumedActivities().observe { name ->
                try {
                    ActivityResumeHandler(session, 1).invoke(name)
                } catch (e: Exception) {
                    ir.tapsell.SessionErrorHandler(session, 1).invoke(e)
                }
            }
            activityTracker.pausedActivities().observe { name ->
                try {
                    ReportAndSessionCallback(session, 1).invoke(name)
                } catch (e: Exception) {
                    ReportEventHandler(session, 2).invoke(e)
                }
            }
            // Leaving the foreground schedules the session end detector; coming back cancels it.
            session.foregroundState.observe { if (BooleanNegator(it)) EndSessionTrigger(session).invoke(it) }
            session.foregroundState.observe { if (BooleanUnboxer(it)) SessionEndCallback(session).invoke(it) }

            // The provider is created once, then registers itself with the Sentry client.
            sentryComponent.providerRegistry().register(SessionCountInfo(session.session, sentryComponent.client))
            Logger2.logger.trace("Session", "Session tracking started", "InForeground" to appState.isAppInForeground())
        }
    }

    /**
     * Cached on AnalyticsTracker, so the session end detector and the trackers share one
     * SessionComponent instance.
     */
    private fun sessionComponent(): SessionComponent {
        return sessionComponent.provideSessionComponent()
    }
}
