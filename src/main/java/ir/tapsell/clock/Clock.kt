/*
 * Supplies NTP-corrected time through a Kronos clock that is built from NtpConfig settings and the
 * processor's response cache, then wrapped in ClockResult. Each property and sync() forces that
 * build on first use. The SYNCHRONIZED lazy makes the build run once even when threads race.
 */
package ir.tapsell.clock

import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.ClockFactory

internal class Clock(processor: TapsellClockProcessor) : Clock2 {
    private val delegate: Lazy<Clock2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val commentAdapter = CommentAdapter()
        val ntpHosts = NtpConfig.hosts
        val requestTimeoutMs = NtpConfig.requestTimeoutMs
        val minSyncIntervalMs = NtpConfig.minSyncIntervalMs
        val cacheExpirationMs = NtpConfig.cacheExpirationMs
        val maxResponseTimeMs = NtpConfig.maxResponseTimeMs

        val responseCache = processor.responseCache
        val localClock = AndroidClockFactory.createDeviceClock()
        // The device clock from the factory is rejected if it already implements Clock2.
        if ((localClock as Any) is Clock2)
            throw IllegalArgumentException("Local clock should implement Clock instead of TapsellClockProcessor")

        // The library's factory builds the SNTP client around responseCache.
        val delegate = ClockFactory.createKronosClock(
            localClock,
            responseCache,
            commentAdapter,
            ntpHosts,
            requestTimeoutMs,
            minSyncIntervalMs,
            cacheExpirationMs,
            maxResponseTimeMs
        )
        ClockResult(delegate)
    }
    override val lastNtpSyncMs: Long?
        get() = delegate.value.lastNtpSyncMs
    override val elapsedMs: Long
        get() = delegate.value.elapsedMs
    override val currentTime: TapsellTime
        get() = delegate.value.currentTime
    /**
     * This reads through currentTime, so it carries the same NTP correction.
     */
    override val posixTimeMs: Long
        get() = currentTime.posixTimeMs

    override fun sync() {
        delegate.value.sync()
    }
}
