package ir.tapsell.mediation

import app.util.TimeSpan
import ir.tapsell.internal.now

/**
 * The waterfall of one request: one item per ad network, in waterfall order, each with its state.
 */
class AdSequence(val items: List<AdNetworkState>) {
    /** Set once an ad was filled (later fills are late fills). */
    var finished = false

    val startTime: TimeSpan = now()

    /** True when no item is still to be requested or waiting for its answer. */
    fun isDone(): Boolean =
        items.none { it.state is WaterfallState.Empty || it.state is WaterfallState.Pending }
}
