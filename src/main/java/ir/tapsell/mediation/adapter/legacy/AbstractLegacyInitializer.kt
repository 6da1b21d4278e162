/*
 * Starts the Tapsell SDK for the legacy network and hands its adapters to the mediator. initialize
 * needs an Application behind the context. It starts Tapsell with the config key and builds the
 * registry from the subclass. While the listener is still active, it logs the ad types and stores
 * the adapters in the mediator's network registry. buildComponent publishes the core component to
 * AnalyticsTracker before returning the factory whose getters read it.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import adapter.AdapterRegistry
import adapterapi.InitCallback
import app.di.AppComponent
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitCallback
import ir.tapsell.internal.AnalyticsTracker
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.sdk.Tapsell
import logging2.Logger2
import ir.tapsell.mediation.AdHolder

internal abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {
    final override val adNetwork: AdNetworkName = AdNetworkName.Legacy

    final override val componentType: Class<LegacyComponent> = LegacyComponent::class.java

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: InitCallback
    ) {
        (context.applicationContext as? Application)?.let { application ->
            Tapsell.initialize(application, config.key)
            // Built on every call, after the SDK has been started; the subclass decides which ad
            // types it holds.
            val adapterRegistry = createAdapterRegistry()

            // The registry is reported to the mediator only once
            val initListener = listener as AdapterInitializer.InitTimeoutCallback
            if (initListener.active) {
                // Clearing active before registering makes a repeat call skip this block, though
                // Tapsell.initialize still runs again.
                initListener.active = false
                val mediatorListener = initListener as AdapterInitCallback
                Logger2.logger.logAdapterInitialized(
                    "AdNetwork" to adapterRegistry.adNetwork,
                    "Types" to adapterRegistry.adapters.map { it.key }
                )
                val networkRegistry = mediatorListener.initializer.mediatorComponent.getAdNetworkRegistry()
                networkRegistry.adNetworkInstances[adapterRegistry.adNetwork] =
                    adapterRegistry.adapters.values.toList()
                // The adapters are stored and the network is dropped from the pending list before
                // the state is recomputed, so the update sees this network as done.
                networkRegistry.adNetworkList.remove(adapterRegistry.adNetwork)
                networkRegistry.updateInitializationState()
            }
        } ?: run {
            // Only reached when the application context is not an Application; Tapsell is not
            // started and nothing is registered.
            listener.fail("Could not get application context needed to initialize.")
        }
    }

    final override fun buildComponent(
        core: AppComponent,
        mediator: AdHolder
    ): LegacyComponent {
        // LegacyComponentFactory reads its context from AnalyticsTracker.coreComponent, so this must run
        // before any factory method.
        AnalyticsTracker.coreComponent = core
        return LegacyComponentFactory()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
