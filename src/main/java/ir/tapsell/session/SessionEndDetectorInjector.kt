package ir.tapsell.session

import androidx.core.content.d_2
import appstate.AppState
import app.util3.AppUtils
import injection.SessionInjector
import instances.AnalyticsTracker
import ir.tapsell.session.tasks.SessionEndDetectorTask

/**
 * Fills a SessionEndDetectorTask's lateinit fields from the shared AnalyticsTracker instances,
 * creating each instance the first time it is needed.
 */
internal class SessionEndDetectorInjector :
    SessionInjector {
    override fun inject(task: SessionEndDetectorTask) {
        if (AnalyticsTracker.sessionComponent == null) {
            val appState = d_2.u()
            // The UserSession is created before the SessionComponent because the component is
            // built around it; an existing one is reused.
            if (AnalyticsTracker.userSession == null) {
                AnalyticsTracker.userSession =
                    UserSession(AppUtils.coreComponent.cache)
            }
            val userSession =
                AnalyticsTracker.userSession
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            val coreComponent = AppUtils.coreComponent
            AnalyticsTracker.sessionComponent =
                SessionComponent(
                    appState,
                    userSession,
                    coreComponent.taskScheduler,
                    coreComponent.network,
                    coreComponent.cache
                )
        }
        val sessionComponent =
            AnalyticsTracker.sessionComponent
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        task.sessionProvider = sessionComponent
        // AppState is created and cached on its own, whether or not the component branch above
        // ran.
        if (AnalyticsTracker.appState == null) {
            val appState2 = d_2.u()
            AnalyticsTracker.appState = AppState(appState2)
        }
        val appState3 = AnalyticsTracker.appState
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        task.appState = appState3
    }
}
