package ir.tapsell.mediation

/** The state an impression report records; its JSON "state" tag. */
enum class AdState {
    INITIAL,
    VERIFIED,
    FAILED,
    CLOSED,
    CLICKED,
    REWARDED
}
