package types

/**
 * The ad formats the mediator serves. Sent and read in JSON by constant name.
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    PRE_ROLL
}
