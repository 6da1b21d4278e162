package ir.tapsell.mediation

/** The kind of an ad report; its JSON "type" tag. */
enum class EventType {
    FILL,
    REFILL,
    IMPRESSION,
    REVENUE
}
