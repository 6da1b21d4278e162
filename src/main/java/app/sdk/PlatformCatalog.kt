package app.sdk

/**
 * The platform this SDK runs on, set when the Mediator initializes.
 */
object PlatformCatalog {
    @JvmStatic
    var platform: PlatformType = PlatformType.Invalid
}
