package ir.tapsell

import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import settings.TaskScheduler

/**
 * The core's config part: the remote config, the scheduler of its tasks, the server client and
 * the listeners told when a new config has arrived.
 */
class SdkComponent(
    val taskScheduler: TaskScheduler,
    val apiClient: ApiClient,
    val config: RemoteConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdManager: UserIdManager
) {
    val remoteConfig: RemoteConfig get() = config

    val listeners = Listeners()

    val appState = ConfigState()

    /** The state of the remote config. */
    inner class ConfigState {
        /**
         * After a failed fetch (a retry is scheduled): the stored config stays in use, so the
         * components waiting for a config start with it.
         */
        fun retry() {
            config.initialized.value = true
        }
    }

    /** Runs [callback] each time the config is (re)initialized. */
    fun subscribe(callback: () -> Unit) = config.subscribe(callback)

    class Listeners {
        private val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

        fun addListener(listener: () -> Unit) {
            listeners.add(listener)
        }

        fun dispatch() {
            listeners.forEach { it() }
        }
    }
}
