/*
 * Pairs an ad network name with a mutable waterfall state that starts as Empty.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName

data class AdNetworkState(
    val name: AdNetworkName,
    var state: WaterfallState = WaterfallState.Empty
)
