/*
 * Exception for a command on an ad id that the network does not have; its message carries the
 * network, ad type, command stage and id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import adapter.AdCommand
import types.AdType
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.adnetwork.AdNetwork

open class AdNotFoundException : TapsellException {
    /**
     * Without a stage, the failure is reported as a SHOW.
     */
    constructor(
        adNetwork: AdNetwork.Name,
        type: AdType,
        adId: String
    ) : this(adNetwork, type, adId, AdCommand.SHOW)
    constructor(
        adNetwork: AdNetwork.Name,
        type: AdType,
        adId: String,
        stage: AdCommand
    ) : super(
        "$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $adId."
    )
}
