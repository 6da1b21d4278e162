package ir.tapsell.clock

import android.content.Context
import contracts.ClockProviderContract
import app.di.AppComponent
import initializer.BaseInitializer
import ir.tapsell.internal.init.ComponentNotAvailableException
import app.sdk.InitializerRegistry
import tracking.AnalyticsTracker

class ClockInitializer : BaseInitializer() {
    override fun preInitialize(context: Context) {
        val appComponent = InitializerRegistry.getComponent(AppComponent::class.java)
        // Fails if the core component was not registered earlier.
        val coreComponent = appComponent ?: throw ComponentNotAvailableException("Core")
        // Set before the provider is registered, because ClockProvider reads this core component
        // to build its ContextHolder.
        AnalyticsTracker.coreComponent = coreComponent
        InitializerRegistry.registerApi("Session", ClockProviderContract::class.java, ClockProvider())
    }

    override fun postInitialize(context: Context) {
    }
}
