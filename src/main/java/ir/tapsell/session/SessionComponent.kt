/*
 * Groups the session state that the session code shares: the app lifecycle, the UserSession, the
 * task scheduler, remote config, a persisted list of SessionActivity entries, and three observable
 * values that start out null.
 */
package ir.tapsell.session

import appstate.AppContext2 as AppLifecycle
import app.sdk.AdNetworkConfigList
import app.sdk.RemoteConfig as TapsellConfig
import app.sdk.TapsellStorage
import util.observable.ObservableValue
import settings.TaskScheduler

internal class SessionComponent(
    val appState: AppLifecycle,
    val session: UserSession,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: TapsellConfig,
    storage: TapsellStorage
) {
    /**
     * Persisted under "user_session_flow"; the end detector sums its durations and then clears it.
     */
    val sessionFlow: AdNetworkConfigList<SessionActivity> =
        storage.createStoredList(
            "user_session_flow",
            SessionActivity::class.java
        )
    val foregroundState: ObservableValue<Boolean> =
        ObservableValue<Boolean>(null)
    val activityState: ObservableValue<SessionStart> =
        ObservableValue<SessionStart>(null)
    val lifecycleState: ObservableValue<SessionStop> =
        ObservableValue<SessionStop>(null)
}
