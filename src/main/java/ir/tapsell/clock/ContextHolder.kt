package ir.tapsell.clock

import app.sdk.TapsellStorage
import com.lyft.kronos.SyncResponseCache

/**
 * Keeps the last NTP response (time, elapsed time and offset) in the SDK storage, so a restart
 * can use it until it expires.
 */
class ContextHolder(private val storage: TapsellStorage) : SyncResponseCache {
    override var currentTime: Long
        get() = storage.getLong(KEY_CURRENT_TIME)
        set(value) = storage.putLong(KEY_CURRENT_TIME, value)

    override var elapsedTime: Long
        get() = storage.getLong(KEY_ELAPSED_TIME)
        set(value) = storage.putLong(KEY_ELAPSED_TIME, value)

    override var currentOffset: Long
        get() = storage.getLong(KEY_OFFSET)
        set(value) = storage.putLong(KEY_OFFSET, value)

    override fun clear() {
        storage.remove(KEY_CURRENT_TIME)
        storage.remove(KEY_ELAPSED_TIME)
        storage.remove(KEY_OFFSET)
    }

    companion object {
        private const val KEY_CURRENT_TIME = "tapsell_ntp_current_time"
        private const val KEY_ELAPSED_TIME = "tapsell_ntp_elapsed_time"
        private const val KEY_OFFSET = "tapsell_ntp_offset"
    }
}
