package app.ads

/**
 * Holds advertising information: [advertisingId], [isLimitAdTrackingEnabled], [appSetId], and [appSetScope].
 */
data class AdvertisingInfo(
    val advertisingId: String? = null,
    val isLimitAdTrackingEnabled: Boolean? = null,
    val appSetId: String? = null,
    val appSetScope: Int? = null,
)
