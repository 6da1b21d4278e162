package ir.tapsell.mediation

import app.di.AppComponent
import ir.tapsell.clock.ClockProviderContract
import ir.tapsell.internal.AnalyticsTracker
import ir.tapsell.sentry.SentryComponent

/**
 * The components the Mediator was initialized with, and the parts it builds once.
 */
internal object MediationContainer {
    lateinit var coreComponent: AppComponent
    lateinit var sentryComponent: SentryComponent
    lateinit var clockComponent: ClockProviderContract
    var manifestReader: ManifestReader? = null
    var mediatorHub: MediatorProxySelector? = null
    var fillInfoObserver: AdStore? = null

    fun adNetworkManager(): AdNetworkManager = AnalyticsTracker.adNetworkManager()
}
