package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportQueue

/**
 * The Mediator component (registered under "Mediator"): the parts other SDK pieces and the
 * adapters look up.
 */
internal interface AdHolder {
    /** Shows filled ads. */
    val mediator: AdShowController2
    /** Requests ads. */
    val adRequester: AdRequestManager
    val configStore: MediatorDependencies
    /** Waterfalls and the mediation server client. */
    val requestHandler: MediationComponents
    fun getInitializer(): EventQueues
    fun getReporter(): ReportQueue
    /** The enabled ad networks. */
    val session: AdNetworkManager
    /** Consent. */
    val lifecycleTracker: MediatorContext
    fun getAdNetworkRegistry(): AdNetworkRegistry
}

/** The Mediator component, or null (logging [message]) when it is not available. */
internal fun mediatorComponent(message: String): AdHolder? {
    val component = app.sdk.InitializerRegistry.getComponent(AdHolder::class.java)
    if (component == null) {
        logging2.Logger2.logger.logErrorMessage("Mediator", message)
    }
    return component
}
