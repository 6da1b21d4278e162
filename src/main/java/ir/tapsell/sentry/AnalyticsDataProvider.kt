package ir.tapsell.sentry

/**
 * Adds its own data to the "extra" map of the SDK's Sentry report.
 */
interface AnalyticsDataProvider {
    fun getAnalyticsData(): Map<String, Any>
}
