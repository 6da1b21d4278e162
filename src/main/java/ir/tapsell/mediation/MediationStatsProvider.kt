/*
 * Builds the mediation analytics snapshot. It counts stored reports by type, and it drains the
 * lists of unproxied hosts and proxy failure counts so that each snapshot covers only what
 * happened since the previous one.
 */
package ir.tapsell.mediation

import ir.tapsell.sentry.AnalyticsDataProvider
import ir.tapsell.mediation.report.ReportQueue
import ir.tapsell.sentry.SentryClient

internal class MediationStatsProvider(
    private val sentry: SentryClient,
    private val reportStore: ReportQueue,
    private val components: MediatorProxySelector,
): AnalyticsDataProvider {
    override fun getAnalyticsData(): Map<String, Any> {
        val reports = reportStore.run {
            // The reports are copied with toList, so the grouping below works on a fixed snapshot.
            return@run storedReports.toList()
        }
        // Reports of types A, A and B give {A: 2, B: 1}. With no stored reports the result is an
        // empty map.
        val reportCountMap = reports.groupBy {
            it.type
        }.mapValues { it.value.size }


        // The copy and the clear happen under the same lock, so no host added between the two
        // steps is lost.
        val notProxiedHosts = synchronized(components.unproxiedHosts) {
            components.unproxiedHosts.toList().also { components.unproxiedHosts.clear() }
        }

        // This is drained the same way under its own lock. A second call with no new failures
        // returns an empty map.
        val proxyFailures = synchronized(components.failureCounts) {
            components.failureCounts.toMap().also { components.failureCounts.clear() }
        }.mapKeys { it.key.toString() }

        return mapOf(
            "MediationReportsStorage" to reportCountMap,
            "MediationNotProxiedDomains" to notProxiedHosts,
            "MediationProxyFailure" to proxyFailures,
        )
    }
}
