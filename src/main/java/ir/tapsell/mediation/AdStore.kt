package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo

/**
 * The filled ads by request id, kept in the request store until they are shown and destroyed.
 */
class AdStore(val requestRegistry: RequestRegistry) {
    val fillInfoById: MutableMap<String, AdFillInfo?>
        get() = requestRegistry.store.fillInfoById

    val adFills: MutableMap<String, AdFillInfo?>
        get() = fillInfoById
}
