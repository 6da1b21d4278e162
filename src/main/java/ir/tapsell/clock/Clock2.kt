package ir.tapsell.clock

/**
 * The SDK's clock: the device time corrected by NTP once a sync has succeeded.
 */
interface Clock2 {
    /** The NTP-corrected current time, or null before any successful sync. */
    val lastNtpSyncMs: Long?
    val elapsedMs: Long
    val currentTime: TapsellTime
    val posixTimeMs: Long
    fun sync()
}
