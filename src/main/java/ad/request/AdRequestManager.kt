/*
 * Runs an ad request through a mediation waterfall, one ad network at a time. loadAd checks the
 * app status and load parameters, then runs a cached waterfall lookup on a background thread.
 * requestAd picks the next network whose waterfall item is still Empty, marks it Pending and
 * builds a request for that network's ad type. It loads the request through the network's adapter
 * with a SubRequestTracker, which moves items to Filled, Failed or LateFilled and publishes
 * results on the shared store. The init block ties the listeners in pendingRequests to the store's
 * fill streams; requestAd re-enters itself until no Empty item is left.
 */
package ad.request

import android.app.Activity
import app.sdk.RemoteConfig
import app.util.TimeSpan
import ir.tapsell.parseAppStatus
import ir.tapsell.internal.cpuThread
import ir.tapsell.internal.now
import ir.tapsell.internal.runDelayed
import ir.tapsell.internal.uiThread
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.AdNetworkRegistry
import ir.tapsell.mediation.AdNetworkRequestConfig
import ir.tapsell.mediation.AdapterState
import ir.tapsell.mediation.CachedWaterfallLookup
import ir.tapsell.mediation.ConnectivityProvider
import ir.tapsell.mediation.LegacyAdapterLauncher
import ir.tapsell.mediation.MediatorTaskAction
import ir.tapsell.mediation.ListenerInvokeAction
import ir.tapsell.mediation.MediationComponents
import ir.tapsell.mediation.MediatorContext
import ir.tapsell.mediation.RefillInfo
import ir.tapsell.mediation.RequestRegistry
import ir.tapsell.mediation.WaterfallState
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import logging2.Logger2
import types.AdType
import util.observable.observe

class AdRequestManager internal constructor(
    val requestStore: MediationComponents,
    val mediatorStore: RequestRegistry,
    internal val adNetworkProvider: AdNetworkRegistry,
    val timer: ConnectivityProvider,
    internal val activityTracker: MediatorContext,
    val config: RemoteConfig,
) {
    /**
     * Listeners keyed by request id. Both observers in init remove the entry before calling back,
     * so whichever stream reports an id first is the only one to reach its listener.
     */
    val pendingRequests = LinkedHashMap<String, BannerAdListener>()
    /**
     * Waterfalls keyed by request id. requestAd throws InvalidRequestStateError if a network is
     * pending but no waterfall is stored here for the request.
     */
    val waterfalls = LinkedHashMap<String, Waterfall>()

    init {
        val store = mediatorStore.store
        // Null emissions are skipped; only a real fill info can consume the listener.
        store.fillInfoUpdates.observe { fillInfo ->
            if (fillInfo == null) return@observe
            pendingRequests.remove(fillInfo.requestId)?.let {
                // The listener has already been removed, so a later fillResponses emission for the
                // same id finds nothing and sends no second callback.
                uiThread(AdFillInfoCallback(it, fillInfo))
            }
        }
        store.fillResponses.observe { requestResult ->
            pendingRequests.remove(requestResult.staticInfo.id)?.let {
                uiThread(ListenerInvokeAction(it))
            }
        }
    }

    /**
     * Each call starts at most one ad network step. When getPendingRequest returns null, the call
     * does nothing, and this ends both the error retry and the delayed retry.
     */
    fun requestAd(request: AdRequest, activity: Activity?) {
        // Has the side effect of switching the chosen waterfall items from Empty to Pending and
        // recording the network as the current one for this request.
        val config = getPendingRequest(request)
        config?.let {
            val waterfall = waterfalls[request.requestId]?.waterfall
                ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")
            // Only the first waterfall entry for the network is used, so a network listed twice
            // keeps the first entry's zone, timeout and gap time.
            val adConfig = waterfall.firstOrNull { it.adNetwork == config.adNetwork }
                ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

            // Maps the request kind to the network-level request. For native ads, the config is
            // cast to AdNetworkAdConfig.Native, so a non-native config for a native request throws
            // ClassCastException.
            val adNetworkRequest = when (request) {
                is AdRequest.EmptyAdRequest -> MediationRequest.BannerMediationRequest(
                    mediationRequestIds = config.ids,
                    zoneId = adConfig.zoneId
                )

                is AdRequest.PreRollAdRequest -> when (request) {
                    is AdRequest.PreRollAdRequest.PreRollZoneAdRequest -> MediationRequest.PreRollMediationRequest.PreRollZoneRequest(
                        adConfig.zoneId,
                        config.ids
                    )

                    is AdRequest.PreRollAdRequest.EmptyPreRollAdRequest -> MediationRequest.PreRollMediationRequest.PreRollContainerRequest(
                        config.ids,
                        adConfig.zoneId
                    )
                }

                is AdRequest.NativeAdRequest -> MediationRequest.NativeMediationRequest(
                    mediationRequestIds = config.ids,
                    zoneId = (adConfig as AdNetworkAdConfig.Native).zoneId,
                    isCompact = adConfig.nativeVideoOnly,
                    options = adConfig.options
                )
            }
            // One tracker covers every sub request id sent in this step. The timeout comes from
            // the chosen waterfall entry.
            val trackerListener = object : SubRequestTracker(
                adConfig.timeout, config.ids
            ) {
                override fun onRequestError(id: String, errorMessage: String) {
                    val adNetwork = config.adNetwork
                    val store = mediatorStore.store
                    // If the store holds no sequence for the id, the state handling is skipped,
                    // but the retry check below still runs.
                    val sequence = store.subRequestStates[id]
                    if (sequence != null) {
                        val item = sequence.items.firstOrNull { it.name == adNetwork }
                        if (item != null) {
                            // Only a Pending item can move to Failed here. Errors for Empty,
                            // LateFilled or Failed items are only logged.
                            when (val state = item.state) {
                                is WaterfallState.Empty, is WaterfallState.LateFilled -> {
                                    Logger2.logger.error(
                                        "Mediator", "Request",
                                        "Request error was triggered for an adNetwork with an invalid status",
                                        "Id" to id,
                                        "AdNetwork" to adNetwork,
                                        "State" to state::class.simpleName
                                    )
                                }

                                is WaterfallState.Failed -> {
                                    Logger2.logger.warnMediator(
                                        "Request",
                                        "Request error was triggered for an adNetwork with 'FAILED' status",
                                        "Id" to id,
                                        "AdNetwork" to adNetwork
                                    )
                                }

                                is WaterfallState.Filled -> {
                                    // For an item that already filled, an error is passed on as a
                                    // RefillInfo with the success flag set to false instead of
                                    // changing the waterfall state.
                                    val info = store.requests[id]
                                        ?: throw InvalidRequestStateError("No request info was found for the provided id")
                                    store.statusUpdates.publish(
                                        RefillInfo(id, info.zoneId, adNetwork, null, false, connectionType = info.connectionType)
                                    )
                                }

                                is WaterfallState.Pending -> {
                                    // The Failed state records how long the network took. For
                                    // example, if it became Pending at 1000 ms and failed at 1600
                                    // ms, the duration is 600 ms.
                                    item.state = WaterfallState.Failed(
                                        errorMessage,
                                        now().minus((item.state as WaterfallState.Pending).startTime)
                                    )
                                    // A fill result is published only once the sequence reports it
                                    // is done, so one failing network does not end the request
                                    // while others are still open.
                                    if (sequence.isDone()) {
                                        val info = store.requests[id]
                                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                                        store.fillResponses.publish(store.buildFillResult(id, info, sequence))
                                    }
                                }
                            }
                        }
                    }

                    // Move on to the next ad network only if this one is still the current one
                    val recentAdNetwork = mediatorStore.requestsByZone[request.requestId]
                        ?: mediatorStore.store.pendingCallbacks[request.requestId]
                    // requestsByZone or pendingCallbacks is overwritten each time
                    // getPendingRequest moves on. If the delayed retry has already started a later
                    // network, the error does not start another one.
                    if (recentAdNetwork == config.adNetwork) {
                        requestAd(request, activity)
                    }
                }

                // Called through onRequestSuccess before the id is marked completed, so it runs at
                // most once per id for this tracker.
                override fun onRequestFilled(id: String) {
                    val adNetwork = config.adNetwork
                    val options = adConfig.options
                    val store = mediatorStore.store
                    // Unknown ids or networks are ignored silently, unlike the error path, which
                    // still retries.
                    val sequence = store.subRequestStates[id] ?: return
                    val item = sequence.items.firstOrNull { it.name == adNetwork } ?: return
                    when (val state = item.state) {
                        is WaterfallState.Empty, is WaterfallState.LateFilled -> {
                            Logger2.logger.error(
                                "Mediator", "Request",
                                "Request success was triggered for an adNetwork with an invalid status",
                                "Id" to id,
                                "AdNetwork" to adNetwork,
                                "State" to state::class.simpleName
                            )
                        }

                        is WaterfallState.Failed -> {
                            Logger2.logger.warnMediator(
                                "Request",
                                "Request success was triggered for an adNetwork with 'FAILED' status",
                                "Id" to id,
                                "AdNetwork" to adNetwork
                            )
                        }

                        is WaterfallState.Filled -> {
                            val info = store.requests[id]
                                ?: throw InvalidRequestStateError("No request info was found for the provided id")
                            store.statusUpdates.publish(
                                RefillInfo(id, info.zoneId, adNetwork, null, true, connectionType = info.connectionType)
                            )
                        }

                        is WaterfallState.Pending -> {
                            val info = store.requests[id]
                                ?: throw InvalidRequestStateError("No request info was found for the provided id")
                            // finished is set by the first network to fill, so a later success
                            // only records LateFilled with its elapsed time and publishes no
                            // second fill info.
                            if (sequence.finished) {
                                // Another ad network already filled this request
                                if (item.state is WaterfallState.Pending) {
                                    item.state = WaterfallState.LateFilled(
                                        now().minus((item.state as WaterfallState.Pending).startTime)
                                    )
                                }
                            } else {
                                if (item.state !is WaterfallState.Pending) {
                                    throw InvalidRequestStateError(
                                        "Invalid ${item.state} state was found in request waterfall. Expected: PENDING"
                                    )
                                }
                                val duration = now().minus((item.state as WaterfallState.Pending).startTime)
                                item.state = WaterfallState.Filled(duration)
                                // Setting finished here turns any later success from another
                                // network for this id into LateFilled.
                                sequence.finished = true
                                // Measured from the start of the whole sequence, while duration
                                // above covers only this network since it became Pending.
                                store.fillDuration = now().minus(sequence.startTime)
                                val fillInfo = AdFillInfo(
                                    id, info.zoneId, info.waterfallId, info.type, adNetwork,
                                    null, duration, info.connectionType, options
                                )
                                // Observed in init, where it removes the request's listener and
                                // calls it on the UI thread with this fill info.
                                store.fillInfoUpdates.publish(fillInfo)
                                store.fillInfoById[id] = fillInfo
                            }
                            // Runs after a LateFilled update as well, so a late answer can be what
                            // completes the sequence.
                            if (sequence.isDone()) {
                                store.fillResponses.publish(store.buildFillResult(id, info, sequence))
                            }
                        }
                    }
                }
            }

            // Only banner requests carry no ad type.
            val adNetworkState = adNetworkProvider.getAdapterState(
                config.adNetwork, adNetworkRequest.adType ?: AdType.BANNER
            )

            // Any state other than Available fails every id at once through the tracker. That runs
            // onRequestError and, since this network is still current, calls requestAd again
            // synchronously.
            when (adNetworkState) {
                is AdapterState.Available -> {
                    Logger2.logger.traceMediator(
                        "Request",
                        "Requesting an adNetwork for ${adNetworkRequest.adType} ad",
                        "AdNetwork" to config.adNetwork,
                        "Count" to adNetworkRequest.mediationRequestIds.orEmpty().size,
                        "AdNetworkZone" to adNetworkRequest.zoneId
                    )
                    adNetworkState.adapter.load(
                        adNetworkRequest,
                        activity,
                        trackerListener
                    )
                }

                else -> {
                    // A null id list fails nothing, so only the delayed retry below moves the
                    // waterfall on.
                    adNetworkRequest.mediationRequestIds.orEmpty().forEach { mediationRequestId ->
                        trackerListener.onRequestFailed(mediationRequestId, adNetworkState.description)
                    }
                }
            }

            // Scheduled whether or not the load has answered. When the gap time passes, the next
            // Empty network is started even if this one is still pending.
            runDelayed(adConfig.gapTime) {
                requestAd(request, activity)
            }
        }
    }

    /**
     * Validates the request synchronously and throws on rejection, after first posting a listener
     * callback to the UI thread. The waterfall work itself runs later on a background thread.
     */
    fun loadAd(
        request: AdRequest,
        activity: Activity?,
        loadParams: Map<String, String>?,
        listener: BannerAdListener,
    ) {
        Logger2.logger.logRequestReceived(
            "Type" to request.adType,
            "Zone" to request.zoneId,
            "Count" to 1
        )

        // For a disabled app, the listener gets a MediatorTaskAction with 0 before
        // InactiveAppStatusError is thrown, so the caller sees both.
        val appStatus = config.parseAppStatus()
        if (appStatus.isDisabled) {
            uiThread(MediatorTaskAction(listener, 0))
            throw InactiveAppStatusError
        }

        // An empty map, or any entry with a missing key or value or a value longer than 30 characters, is rejected
        val paramsStatus = loadParams?.run {
            // A null map is accepted, and an empty one is rejected. For example, {"k" to 31
            // characters} is rejected, while exactly 30 characters passes.
            isEmpty() || any { (key, value) ->
                key == null || value == null || value.length > 30
            }
        } ?: false
        if (paramsStatus) {
            uiThread(ListenerInvokeAction(listener))
            throw InvalidRequestParamsError()
        }

        // Requests made without an activity (the app passes none for list ads) attach none.
        activity?.let { uiThread(LegacyAdapterLauncher(activityTracker, it)) }

        // The handler gets this manager, the request, the activity and the listener, so the lookup
        // result can be routed back into the waterfall.
        val action = WaterfallHandler(this, request, activity, listener)
        val waterFallAction =
            CachedWaterfallLookup(requestStore, request.zoneId.orEmpty(), request.requestId, loadParams.orEmpty(), action)

        // The lookup receives an empty map when loadParams is null, and an empty zone id when the
        // request has none.
        cpuThread(waterFallAction)
    }

    /**
     * Returns the network to try next and the sub request ids to send to it, or null when nothing
     * is left. Batch requests come from requestsById, and single requests fall back to the store's
     * subRequestStates.
     */
    private fun getPendingRequest(request: AdRequest): AdNetworkRequestConfig? {
        val id = request.requestId
        // All unfinished sub requests have to wait on the same ad network
        return (mediatorStore.requestsById[id] as? RequestRegistry.SubRequestBatch)?.run {
            // Only sub requests that are not finished are considered. If all are finished, takeIf
            // gives null and no network is chosen.
            items.filterIsInstance<RequestRegistry.SubRequestState>().filter { !it.state.finished }
                .takeIf { it.isNotEmpty() }
                ?.let { unfinished ->
                    val listOfAdNetworks = unfinished.map { subRequest ->
                        subRequest.state.items.firstOrNull { item -> item.state is WaterfallState.Empty }
                            ?.run {
                                if (state is WaterfallState.Empty) {
                                    state = WaterfallState.Pending(now())
                                }
                                // A sub request with no Empty item maps to null. That null counts
                                // as a distinct value in the size check below.
                                name
                            }
                    }.distinct()
                    // For example, first Empty items naming A and B, or A and null, give two
                    // distinct entries and throw. Three sub requests all naming A give one entry
                    // and pass.
                    if (listOfAdNetworks.size != 1) {
                        throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
                    }
                    // If the only entry is null, no unfinished sub request has an Empty item left
                    // and the result is null.
                    listOfAdNetworks[0]?.let { adNetwork ->
                        AdNetworkRequestConfig(adNetwork, unfinished.map { it.subRequestId })
                    }
                }
                ?.also {
                    // Recorded so onRequestError can tell whether this network is still the
                    // current one for the request.
                    mediatorStore.requestsByZone[id] = it.adNetwork
                }
        } ?: mediatorStore.store.run {
            // A missing or finished sequence returns null, which stops requestAd for single
            // requests.
            val sequence = subRequestStates[id]
            if (sequence == null || sequence.finished) {
                return null
            }
            sequence.items.firstOrNull { it.state is WaterfallState.Empty }
                ?.run {
                    if (state is WaterfallState.Empty) {
                        state = WaterfallState.Pending(now())
                    }
                    name
                }
                ?.also {
                    // Plays the same role as requestsByZone for batches, and is read as the
                    // fallback in onRequestError.
                    pendingCallbacks[id] = it
                }
                ?.let {
                    AdNetworkRequestConfig(it, listOf(id))
                }
        }
    }


    /**
     * Wraps a LoadCallback so each sub request id gets at most one success or error callback.
     * pendingIds starts as all ids sent in the step, and completedIds grows as they answer.
     */
    abstract class SubRequestTracker(
        timeout: TimeSpan,
        remainingRequests: List<String>,
    ) : LoadCallback {
        val completedIds = ArrayList<String>()
        /**
         * A copy of the ids, so removing answered ids does not change the caller's list.
         */
        val pendingIds = remainingRequests.toMutableList()

        init {
            // The timeout is scheduled as soon as the tracker is created, before any load is
            // started.
            runDelayed(timeout, TimeoutAction(this))
        }

        override fun onRequestSuccess(id: String) {
            // Later answers for an id that has already answered, success or failure, are dropped.
            if (id in completedIds) {
                return
            }
            onRequestFilled(id)
            // Removed only after the subclass callback, so while onRequestFilled runs the id is
            // still listed as pending. Once answered, later answers for the id are ignored.
            pendingIds.remove(id)
            completedIds.add(id)
        }

        /**
         * Same order as onRequestSuccess: the subclass callback runs before the id leaves
         * pendingIds.
         */
        override fun onRequestFailed(id: String, errorMessage: String) {
            if (id in completedIds) {
                return
            }
            onRequestError(id, errorMessage)
            pendingIds.remove(id)
            completedIds.add(id)
        }

        abstract fun onRequestError(id: String, errorMessage: String)

        abstract fun onRequestFilled(id: String)
    }
}
