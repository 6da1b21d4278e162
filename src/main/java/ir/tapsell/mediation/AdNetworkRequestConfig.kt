/*
 * Pairs an ad network with the list of ids requested from it.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName

data class AdNetworkRequestConfig(val adNetwork: AdNetworkName, val ids:List<String>)
