package vasterror

/** Why an ad break has nothing to play. */
enum class AdErrorType {
    NO_AD,
    UNKNOWN_ERROR
}
