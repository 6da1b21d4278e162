package app.sdk

/**
 * Whether the app is active on the ad servers (config "appStatus"). A disabled app requests no
 * waterfalls and no ads.
 */
enum class AppStatus {
    ACTIVE,
    IN_ACTIVE;

    val isDisabled: Boolean
        get() = this == IN_ACTIVE
}
