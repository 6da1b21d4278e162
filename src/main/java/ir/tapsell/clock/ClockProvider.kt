package ir.tapsell.clock

import ir.tapsell.internal.AnalyticsTracker

internal class ClockProvider : ClockProviderContract {
    /**
     * The clock is built on the first call and kept in AnalyticsTracker.clock. Later calls return that same instance.
     */
    override fun get(): Clock {
        if (AnalyticsTracker.clock == null) {
            if (AnalyticsTracker.clockProcessor == null) {
                if (AnalyticsTracker.contextHolderCache == null) {
                    // Needs the core component that ClockInitializer.preInitialize stores.
                    val coreComponent = AnalyticsTracker.coreComponent!!
                    AnalyticsTracker.contextHolderCache = ContextHolder(coreComponent.storage())
                }
                AnalyticsTracker.clockProcessor = TapsellClockProcessor(AnalyticsTracker.contextHolderCache!!)
            }
            AnalyticsTracker.clock = Clock(AnalyticsTracker.clockProcessor!!)
        }
        return AnalyticsTracker.clock!!
    }
}
