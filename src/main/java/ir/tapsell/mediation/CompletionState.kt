package ir.tapsell.mediation

/** How a shown full-screen or video ad ended. */
enum class CompletionState {
    COMPLETED,
    SKIPPED
}
