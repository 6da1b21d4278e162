package ir.tapsell.mediation.adnetwork.adapter.init

import app.util.TimeSpan

/**
 * The callback an adapter's initialization gets: fails it on error or after [timeout], and tells
 * the initializer's mediator when it succeeds.
 */
internal class AdapterInitCallback(val initializer: AdapterInitializer<*>, timeout: TimeSpan) :
    AdapterInitializer.InitTimeoutCallback(timeout)
