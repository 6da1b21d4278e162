/*
 * Receives ad fill info, logs its request id, type and ad network, then stores it in the AdStore's
 * fillInfoById under its request id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import logging2.Logger2

internal class AdFillInfoHandler(private val mediator: AdStore) : (AdFillInfo) -> Unit {

    override operator fun invoke(info: AdFillInfo) {
        val id = info.requestId
        Logger2.info(
            "Mediator", "New ad was provided",
            "Id" to id,
            "Type" to info.type,
            "AdNetwork" to info.adNetwork
        ); mediator.fillInfoById[id] = info
    }
}
