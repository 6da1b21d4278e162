package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context

import androidx.core.content.d_2

import adapterapi.AdapterComponent
import adapterapi.InitCallback
import app.di.AppComponent
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.AdNetworkDescriptors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import logging.LoggerHolder
import mediator.AdHolder
import app.sdk.InitializerRegistry
import startup.BaseInitializer
import app.util.TimeSpan

abstract class AdapterInitializer<T : AdapterComponent> : BaseInitializer() {

    abstract val adNetwork: AdNetwork.Name

    lateinit var component: T
    lateinit var mediatorComponent: AdHolder

    abstract val componentType: Class<T>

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

    /**
     * Throws if the Core or Mediator component is not registered yet. That check happens before
     * any state here is set.
     */
    @Throws(ComponentNotAvailableException::class)
    final override fun preInitialize(context: Context) {
        val appComponent = InitializerRegistry.getComponent(AppComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val adHolder = InitializerRegistry.getComponent(AdHolder::class.java)
            ?: throw ComponentNotAvailableException("Mediator")
        mediatorComponent = adHolder
        // The component is built before customPreInitialize, so overrides can use it.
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
        // If no config names this network, initialize is never called and no failure is recorded.
        mediatorComponent.eventQueues.primaryQueue.enqueue {
            val adConfig = mediatorComponent.adNetworkManager.adNetworkConfigs
                .firstOrNull { it.name == adNetwork }
                ?: return@enqueue
            LoggerHolder.logger.logAdapterInitRequest("AdNetwork" to adNetwork)
            // The callback starts its timeout as soon as it is created, before initialize runs.
            val callback = AdapterInitCallback(this, adConfig.timeout)
            initialize(context, adConfig, callback)
        }
    }


    abstract class InitTimeoutCallback(timeout: TimeSpan) : InitCallback {

        /**
         * After the first fail, active is false. Later failures, including the timeout, are
         * ignored.
         */
        var active: Boolean = true

        init {
            // Fails the initialization once the timeout elapses
            d_2.q(timeout) {
                fail("Tapsell timeout")
            }
        }

        fun fail(message: String) {
            if (!active) return
            active = false
            // Only valid when this is an AdapterInitCallback, because the cast throws otherwise.
            val initializer = (this as AdapterInitCallback).initializer
            LoggerHolder.logger.createErrorEntry().apply {
                setMessage("Initialization of an adNetwork has failed")
                addTags("Mediator", "Adapter", "Initialization")
                putLogData(initializer.adNetwork, "AdNetwork")
                putLogData(message, "Message")
            }.send()
            val registry = initializer.mediatorComponent.adNetworkRegistry
            val adNetwork = initializer.adNetwork
            // The failure is recorded and the network leaves the pending set before listeners are
            // told the status changed.
            registry.initFailures[adNetwork] = message
            registry.pendingAdNetworks.remove(adNetwork)
            registry.onStatusChanged()
        }
    }
}
