package ir.tapsell.session

import app.analytics.provider.AnalyticsSource
import android.app.Application
import android.content.Context
import androidx.core.content.d_2
import app.util3.AppUtils
import app.sdk.InitializerRegistry
import app.di.AppComponent
import ir.tapsell.internal.init.ComponentNotAvailableException
import lifecycle.AppState
import messaging.listen
import messaging.observe
import sessions.SessionInjector
import startup.BaseInitializer
import tracking.AnalyticsTracker

/**
 * preInitialize needs the Core and Sentry components to be registered already. postInitialize
 * depends on the state that preInitialize sets.
 */
internal class SessionInitializer : BaseInitializer() {
    lateinit var sessionComponent: SessionEndDetectorInjector

    override fun preInitialize(context: Context) {
        val internal = InitializerRegistry.getComponent(AppComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val internal2 = InitializerRegistry.getComponent(AnalyticsSource::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        // These are stored first because sessionStore() and the code in postInitialize read them.
        AppUtils.coreComponent = internal
        AppUtils.sentryComponent = internal2
        sessionComponent = SessionEndDetectorInjector()
        // The cast needs the application context to be an Application.
        val application = context.applicationContext as Application
        // Shared instances are created once and reused afterwards
        val lifecycleCallbacks = AnalyticsTracker.lifecycleCallbacks
            ?: SessionLifecycleCallbacks(d_2.u()).also { AnalyticsTracker.lifecycleCallbacks = it }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Registered under "Session" so that other code can fetch it through InitializerRegistry.
        InitializerRegistry.registerComponent("Session", SessionInjector::class.java, sessionComponent)
    }

    override fun postInitialize(context: Context) {
        // Fails when preInitialize has not set up the component
        sessionComponent.run {
            val appState = AnalyticsTracker.appState
                ?: AppState(d_2.u()).also { AnalyticsTracker.appState = it }
            appState.start()

            val sessionManager = AnalyticsTracker.sessionManager
                ?: SessionManager(
                    d_2.u(),
                    sessionStore(),
                    AppUtils.coreComponent.taskScheduler(),
                    AppUtils.coreComponent.appInfo(),
                    AppUtils.coreComponent.storage(),
                ).also { AnalyticsTracker.sessionManager = it }
            val messenger = sessionManager.messenger
            messenger.register(SessionStartTopic)
            messenger.listen(handler = SessionStartHandler(sessionManager))
            messenger.register(SessionStopTopic)
            messenger.listen(handler = SessionStopHandler(sessionManager))
            val activityTracker = sessionManager.activityTracker
            // Errors from both the resumed and paused streams go to onTrackingError.
            activityTracker.resumedActivities().observe(
                { sessionManager.onActivityResumed(it) },
                { sessionManager.onTrackingError(it) },
            )
            activityTracker.pausedActivities().observe(
                { sessionManager.onActivityPaused(it) },
                { sessionManager.onTrackingError(it) },
            )

            // The provider is created once, then registers itself with the registry it was built
            // with.
            val infoProvider = d_2.i
                ?: SessionInfoProvider(sessionStore(), AppUtils.sentryComponent.providerRegistry())
                    .also { d_2.i = it }
            infoProvider.providerRegistry.register(infoProvider)
        }
    }

    /**
     * Cached on AnalyticsTracker, so SessionManager and SessionInfoProvider share one SessionStore
     * instance.
     */
    private fun sessionStore(): SessionStore =
        AnalyticsTracker.sessionStore
            ?: SessionStore(AppUtils.coreComponent.storage()).also { AnalyticsTracker.sessionStore = it }
}
