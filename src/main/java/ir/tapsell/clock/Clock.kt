package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpSyncer
import ir.tapsell.clock.internal.ntp.NtpTimeCache
import ir.tapsell.clock.internal.ntp.SntpClient
import tracking.AnalyticsTracker
import app.util3.AppUtils

internal class Clock(processor: TapsellClockProcessor) : Clock2 {
    /**
     * NTP setup waits for the first read or sync. SYNCHRONIZED lets concurrent first calls build
     * only one NtpSyncer.
     */
    private val delegate: Lazy<Clock2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val commentAdapter = CommentAdapter()
        val ntpHosts = NtpConfig.hosts
        val requestTimeoutMs = NtpConfig.requestTimeoutMs
        val minSyncIntervalMs = NtpConfig.minSyncIntervalMs
        val cacheExpirationMs = NtpConfig.cacheExpirationMs
        val maxResponseTimeMs = NtpConfig.maxResponseTimeMs

        val contextHolder = processor.contextHolder
        val localClock = androidx.core.content.d_2()
        // A local clock that is itself a Clock2 is rejected with IllegalArgumentException.
        if ((localClock as Any) is Clock2)
            throw IllegalArgumentException("Local clock should implement Clock instead of TapsellClockProcessor")

        val client = SntpClient(
            localClock, AnalyticsTracker(), AppUtils()
        )
        val cache = NtpTimeCache(contextHolder, localClock)
        val delegate = NtpSyncer(
            client,
            localClock,
            cache,
            commentAdapter,
            ntpHosts,
            requestTimeoutMs,
            minSyncIntervalMs,
            cacheExpirationMs,
            maxResponseTimeMs
        )
        ClockResult(delegate, localClock)
    }
    override val lastNtpSyncMs: Long?
        get() = delegate.value.lastNtpSyncMs
    override val elapsedMs: Long
        get() = delegate.value.elapsedMs
    override val currentTime: TapsellTime
        get() = delegate.value.currentTime
    /**
     * Derived from currentTime, so every read goes through the delegate.
     */
    override val posixTimeMs: Long
        get() = currentTime.posixTimeMs

    override fun sync() {
        delegate.value.sync()
    }
}
