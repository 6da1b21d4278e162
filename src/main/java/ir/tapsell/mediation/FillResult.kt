package ir.tapsell.mediation

/** The outcome of a whole ad request, sent in FILL and REFILL reports. */
enum class FillResult {
    FILLED,
    FAILURE
}
