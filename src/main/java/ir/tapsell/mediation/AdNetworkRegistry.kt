package ir.tapsell.mediation

import adapter.AdNetworkAdapter
import types.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import logging2.LogLevel
import logging2.Logger2

/**
 * Stores references to ad network adapters and provides information about the state of each
 * adapter.
 */
internal class AdNetworkRegistry(
        private val adNetworkHost: EventQueues,
) {
    /** Enabled ad networks whose adapters have not finished initializing. */
    internal val adNetworkList = ArrayList<AdNetworkName>()

    /** Adapters registered for each ad network. */
    internal val adNetworkInstances = mutableMapOf<AdNetworkName, List<AdNetworkAdapter>>()

    /**
     * Contains names of ad networks that failed initialization, along with their corresponding
     * error messages.
     */
    internal val adNetworkErrors = mutableMapOf<AdNetworkName, String>()

    /**
     * Must be assigned before getAdapterState reaches the enabled check, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var enabledAdNetworks: List<AdNetworkName>
    @Suppress("UNCHECKED_CAST")
    internal val availableAdNetworks: List<String> by lazy { EmptyListProvider() as List<String> }

    /** Logs the available adapters through the secondary queue. */
    init {
        // Posted to the secondary queue, which updateInitializationState flushes only once
        // adapters exist. The logged keys are read when the job runs.
        adNetworkHost.secondaryQueue.postJob {
            Logger2.logger.LogEntry(level = LogLevel.INFO).apply {
                message = "Adapter registration completed"
                addTags("Mediator", "Adapter")
                putLogData(adNetworkInstances.keys, "Available Adapters")
                markFinished()
            }.send()
        }
    }

    /**
     * Returns the state of the adapter of the ad network [name] that serves [type].
     */
    fun getAdapterState(name: AdNetworkName, type: AdType): AdapterState {
        // The ad network has registered adapters, so the state depends on whether one of them
        // serves this ad type.
        val adapters = adNetworkInstances[name]
        if (adapters != null) {
            // If several adapters serve the same type, the first registered one wins.
            val adapter = adapters.firstOrNull { it.type == type }
            return if (adapter != null) AdapterState.Available(adapter) else AdapterState.UnsupportedAdType
        }

        // No adapters were registered, so either initialization reported an error...
        val err = adNetworkErrors[name]
        if (err != null) {
            return AdapterState.InitializationFailed(err)
        }

        // ...or the ad network is enabled but was not instantiated, or it is not enabled.
        return if (name in enabledAdNetworks) {
            AdapterState.InstantiationFailed
        } else {
            AdapterState.NotEnabled
        }
    }

    /**
     * Flushes the secondary queue once adapters are registered, unless the queue is busy.
     */
    fun updateInitializationState() {
        // Nothing is flushed while the queue is busy, so the caller must invoke this again later.
        if (adNetworkHost.secondaryQueue.isBusy) {
            return
        }

        Logger2.logger.trace("Mediator", "Updating adNetworks initialization state")

        // With no registered adapters the queue is never flushed, and queued jobs such as the
        // registration log keep waiting.
        if (adNetworkInstances.isNotEmpty()) {
            adNetworkHost.secondaryQueue.flush()
        }
    }
}
