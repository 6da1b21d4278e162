/*
 * Holds a millisecond POSIX timestamp and the time since the last NTP sync, which may be null.
 */
package ir.tapsell.clock

data class TapsellTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
