/*
 * Connects the clock module at startup. preInitialize stores the core component for ClockProvider
 * and registers a provider under "Clock", and postInitialize does nothing.
 */
package ir.tapsell.clock

import android.content.Context
import app.di.AppComponent
import ir.tapsell.internal.init.BaseInitializer
import ir.tapsell.internal.init.ComponentNotAvailableException
import app.sdk.InitializerRegistry
import ir.tapsell.internal.AnalyticsTracker

class ClockInitializer : BaseInitializer() {
    override fun preInitialize(context: Context) {
        val appComponent = InitializerRegistry.getComponent(AppComponent::class.java)
        // This throws when the core component is not registered yet, because ClockProvider later
        // depends on coreComponent being set.
        val coreComponent = appComponent ?: throw ComponentNotAvailableException("Core")
        AnalyticsTracker.coreComponent = coreComponent
        InitializerRegistry.registerApi("Clock", ClockProviderContract::class.java, ClockProvider())
    }

    override fun postInitialize(context: Context) {
    }
}
