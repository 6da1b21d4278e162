package app.sdk

/**
 * The platform sent with every mediation request (by constant name).
 */
enum class PlatformType {
    Android,
    Invalid
}
