/*
 * Fills the lateinit fields of a SessionEndDetectorTask from singletons cached on
 * AnalyticsTracker, creating each one on first use: the SessionComponent (and the UserSession it
 * needs) and the AppState. Later calls reuse the cached instances, so every task run sees the same
 * session state.
 */
package ir.tapsell.session

import appstate.AppState
import ir.tapsell.session.SessionInjector
import ir.tapsell.internal.AnalyticsTracker
import ir.tapsell.session.tasks.SessionEndDetectorTask

internal class SessionEndDetectorInjector :
    SessionInjector {
    override fun inject(task: SessionEndDetectorTask) {
        task.sessionProvider = provideSessionComponent()
        // AppState is created and cached on its own, whether or not the component was built
        // just now.
        if (AnalyticsTracker.appState == null) {
            val appState2 = AnalyticsTracker.appLifecycle()
            AnalyticsTracker.appState = AppState(appState2)
        }
        val appState3 = AnalyticsTracker.appState
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        task.appState = appState3
    }

    /** The shared SessionComponent, built on first use. */
    fun provideSessionComponent(): SessionComponent {
        if (AnalyticsTracker.sessionComponent == null) {
            val appState = AnalyticsTracker.appLifecycle()
            if (AnalyticsTracker.userSession == null) {
                // An already cached UserSession is reused, so its id and ended flag carry over
                // into the new component.
                AnalyticsTracker.userSession =
                    UserSession(AnalyticsTracker.coreComponent!!.storage)
            }
            val userSession =
                AnalyticsTracker.userSession
                    ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            // coreComponent must already be set; if it is null, a !! throws NullPointerException
            // and no SessionComponent is cached.
            val coreComponent = AnalyticsTracker.coreComponent!!
            AnalyticsTracker.sessionComponent =
                SessionComponent(
                    appState,
                    userSession,
                    coreComponent.taskScheduler(),
                    coreComponent.remoteConfig,
                    coreComponent.storage
                )
        }
        return AnalyticsTracker.sessionComponent
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }
}
