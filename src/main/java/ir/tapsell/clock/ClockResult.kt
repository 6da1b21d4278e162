package ir.tapsell.clock

import com.lyft.kronos.KronosClock

/**
 * A [Clock2] over the NTP-synced clock; without a successful sync it keeps to the device clock.
 */
internal class ClockResult(private val clock: KronosClock) : Clock2 {

    override val lastNtpSyncMs: Long?
        get() = clock.getCurrentNtpTimeMs()
    override val elapsedMs: Long
        get() = clock.getElapsedTimeMs()
    override val currentTime: TapsellTime
        get() = clock.getCurrentTime().let { TapsellTime(it.posixTimeMs, it.timeSinceLastNtpSyncMs) }
    override val posixTimeMs: Long
        get() = currentTime.posixTimeMs

    /** Starts a sync on the NTP service's own thread. */
    override fun sync() {
        clock.syncInBackground()
    }
}
