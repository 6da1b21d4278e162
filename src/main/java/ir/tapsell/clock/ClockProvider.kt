package ir.tapsell.clock

import ir.tapsell.internal.AnalyticsTracker

internal class ClockProvider : ClockProviderContract {
    /**
     * The clock is built on the first call and kept in AnalyticsTracker.clock. Later calls return that same instance.
     */
    override fun get(): Clock {
        if (AnalyticsTracker.clock == null) {
            if (AnalyticsTracker.clockProcessor == null) {
                if (AnalyticsTracker.ntpResponseCache == null) {
                    // Needs the core component that ClockInitializer.preInitialize stores.
                    val coreComponent = AnalyticsTracker.coreComponent!!
                    AnalyticsTracker.ntpResponseCache = ContextHolder(coreComponent.storage())
                }
                AnalyticsTracker.clockProcessor = TapsellClockProcessor(AnalyticsTracker.ntpResponseCache!!)
            }
            AnalyticsTracker.clock = Clock(AnalyticsTracker.clockProcessor!!)
        }
        return AnalyticsTracker.clock!!
    }
}
