package ir.tapsell.clock

import com.lyft.kronos.DefaultParam

/**
 * The NTP servers and timings the SDK clock uses.
 */
internal object NtpConfig {
    val hosts: List<String> = DefaultParam.NTP_HOSTS
    val requestTimeoutMs: Long = DefaultParam.TIMEOUT_MS
    val minSyncIntervalMs: Long = DefaultParam.MIN_WAIT_TIME_BETWEEN_SYNC_MS
    val cacheExpirationMs: Long = DefaultParam.CACHE_EXPIRATION_MS
    val maxResponseTimeMs: Long = DefaultParam.MAX_NTP_RESPONSE_TIME_MS
}
