/*
 * Base for ad network adapter setup, run in two phases. preInitialize fetches the core and
 * mediator components from the registry, builds the adapter component, records the network as
 * registered and publishes the component under the network name. postInitialize then queues the
 * actual initialize call on the mediator's primary queue, passing the network's config from the
 * session and a callback that fails on timeout. preInitialize must run first, because
 * postInitialize reads the lateinit mediatorComponent that it sets.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.internal.runDelayed

import android.content.Context


import adapterapi.AdapterComponent
import adapterapi.InitCallback
import app.di.AppComponent
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging2.Logger2
import ir.tapsell.mediation.AdHolder
import app.sdk.InitializerRegistry
import ir.tapsell.internal.init.BaseInitializer
import app.util.TimeSpan

internal abstract class AdapterInitializer<T : AdapterComponent> : BaseInitializer() {

    abstract val adNetwork: AdNetwork.Name

    lateinit var component: T
    lateinit var mediatorComponent: AdHolder

    abstract val componentType: Class<T>

    /**
     * Hook called after the component is built and before it is registered.
     */
    open fun customPreInitialize() { }

    abstract fun initialize(
        context: Context,
        config: AdNetworkConfig,
        callback: InitCallback,
    )

    abstract fun buildComponent(
        appComponent: AppComponent,
        adHolder: AdHolder
    ): T

    @Throws(ComponentNotAvailableException::class)
    final override fun preInitialize(context: Context) {
        // Either missing component aborts with ComponentNotAvailableException before any field is
        // set or anything is registered.
        val appComponent = InitializerRegistry.getComponent(AppComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val adHolder = InitializerRegistry.getComponent(AdHolder::class.java)
            ?: throw ComponentNotAvailableException("Mediator")
        mediatorComponent = adHolder
        component = buildComponent(appComponent, adHolder)
        customPreInitialize()
        AdNetworkDescriptors.registeredAdNetworks.add(adNetwork)
        InitializerRegistry.registerComponent(
            adNetwork.name,
            componentType,
            component,
        )
    }

    final override fun postInitialize(context: Context) {
        mediatorComponent.getInitializer().primaryQueue.enqueue {
            val adConfig = mediatorComponent.session.adNetworks
                .firstOrNull { it.name == adNetwork }
                ?: return@enqueue
            Logger2.logger.logAdapterInitRequest("AdNetwork" to adNetwork)
            val callback = AdapterInitCallback(this, adConfig.timeout)
            initialize(context, adConfig, callback)
        }
    }


    abstract class InitTimeoutCallback(timeout: TimeSpan) : InitCallback {

        /**
         * Cleared by the first fail, so a later timeout or failure is ignored.
         */
        var active: Boolean = true

        init {
            // Fails the initialization once the timeout elapses
            runDelayed(timeout) {
                fail("Tapsell timeout")
            }
        }

        override fun fail(message: String) {
            if (!active) return
            active = false
            // Subclasses must be AdapterInitCallback, or this cast throws.
            val initializer = (this as AdapterInitCallback).initializer
            Logger2.logger.createErrorEntry().apply {
                this.message = "Initialization of an adNetwork has failed"
                addTags("Mediator", "Adapter", "Initialization")
                putLogData(initializer.adNetwork, "AdNetwork")
                putLogData(message, "Message")
            }.send()
            val registry = initializer.mediatorComponent.getAdNetworkRegistry()
            val adNetwork = initializer.adNetwork
            // Stores the error and drops the network from the active list before the registry
            // recomputes its initialization state.
            registry.adNetworkErrors[adNetwork] = message
            registry.adNetworkList.remove(adNetwork)
            registry.updateInitializationState()
        }
    }
}
