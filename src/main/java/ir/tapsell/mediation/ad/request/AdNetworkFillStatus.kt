package ir.tapsell.mediation.ad.request

/** What one ad network in a waterfall did for a request. */
enum class AdNetworkFillStatus {
    UNREACHED,
    FILLED,
    FAILED,
    LATE_FILL
}
