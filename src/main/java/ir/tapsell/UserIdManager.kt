package ir.tapsell

import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import app.sdk.TapsellStorage
import settings.TaskScheduler

/**
 * Keeps the user id the core server gave this install (storage key "tapsell_user_id") and tells
 * the core lifecycle once one is known.
 */
class UserIdManager(
    val taskScheduler: TaskScheduler,
    val config: RemoteConfig,
    val coreLifecycle: CoreLifecycle,
    storage: TapsellStorage,
    val apiClient: ApiClient
) {
    val tapsellConfig: RemoteConfig get() = config

    val idStore = IdStore(storage)
    val userIdStore: IdStore get() = idStore

    val idNotifier = IdNotifier()

    /** The user id sent with every mediation request; null before one was received. */
    fun userId(): String? = idStore.read()

    class IdStore(private val storage: TapsellStorage) {
        /** The stored user id, or null when none was received yet. */
        fun read(): String? = storage.getString(KEY, "").ifEmpty { null }

        fun save(userId: String) = storage.putString(KEY, userId)
    }

    inner class IdNotifier {
        fun notifyUserId() = coreLifecycle.userIdReceived()
    }

    companion object {
        const val KEY = "tapsell_user_id"
    }
}
