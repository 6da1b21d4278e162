package ir.tapsell.clock

import androidx.work.impl.z
import cache.ContextHolder
import contracts.ClockProviderContract
import tracking.AnalyticsTracker
import app.util3.AppUtils

internal class ClockProvider : ClockProviderContract {
    /**
     * The clock is built on the first call and kept in z.c. Later calls return that same instance.
     */
    override fun get(): Clock {
        if (z.c == null) {
            if (AnalyticsTracker.clockProcessor == null) {
                if (AppUtils.contextHolder == null) {
                    // Needs the core component that ClockInitializer.preInitialize stores.
                    val coreComponent = AnalyticsTracker.coreComponent
                    AppUtils.contextHolder = ContextHolder(coreComponent.persistentStorage())
                }
                AnalyticsTracker.clockProcessor = TapsellClockProcessor(AppUtils.contextHolder!!)
            }
            z.c = Clock(AnalyticsTracker.clockProcessor!!)
        }
        return z.c!!
    }
}
