/*
 * Reports the session count for analytics as the stored session number plus one.
 */
package ir.tapsell.session

import ir.tapsell.sentry.AnalyticsDataProvider
import ir.tapsell.sentry.SentryClient

internal class SessionCountInfo(
    private val session: UserSession,
    @Suppress("unused") private val sentry: SentryClient
) :
    AnalyticsDataProvider {
    override fun getAnalyticsData(): Map<String, Any> {
        val sessionNumber = session.sessionNumber
        // The stored number defaults to -1, so before any session is counted this reports 0.
        return mapOf(
            "Session Count" to (sessionNumber + 1)
        )
    }
}
