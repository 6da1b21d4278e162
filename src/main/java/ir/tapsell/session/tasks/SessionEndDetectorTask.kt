/*
 * Background task that closes the current user session when it runs while the app is not in the
 * foreground. It publishes a SessionStop with the session id, number, visited activity names and
 * total duration to lifecycleState, then empties the stored flow and marks the session ended.
 * Before doing anything, it gets its dependencies from the registered SessionInjector. Its spec
 * uses REPLACE, so each new schedule restarts the pending delay, and the fixed work name lets the
 * task be cancelled.
 */
package ir.tapsell.session.tasks

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import appstate.AppState
import app.sdk.InitializerRegistry
import ir.tapsell.session.SessionInjector
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.session.SessionComponent
import ir.tapsell.session.SessionStop
import kotlin.reflect.KClass
import logging2.Logger2
import settings.SettingsMessage
import settings.TaskCallbacks

internal class SessionEndDetectorTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("sessionEndDetector", context, workerParameters) {
    lateinit var sessionProvider: SessionComponent
    lateinit var appState: AppState

    override fun doWork(callbacks: TaskCallbacks) {
        (InitializerRegistry.getComponent(
            SessionInjector::class.java
        ) ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")).inject(
            this
        )
        val appState = this.appState
        // In the foreground the session continues and nothing is published.
        if (!appState.isAppInForeground()) {
            val sessionProvider = this.sessionProvider
            Logger2.logger.trace(
                "Session",
                "User session ended",
                "Id" to sessionProvider.session.id,
                "Num" to sessionProvider.session.sessionNumber,
                "Flow" to sessionProvider.sessionFlow.map { it.name }
            )
            val sessionId = sessionProvider.session.id
            val sessionNumber = sessionProvider.session.sessionNumber
            val activityNames =
                sessionProvider.sessionFlow
                    .map { it.name }
            // Total duration is the sum over every entry; for example, entries of 1200 and 800
            // give 2000.
            var sum = 0L
            for (element in sessionProvider.sessionFlow) {
                sum += element.duration
            }
            sessionProvider.lifecycleState.setValue(
                SessionStop(
                    sessionId,
                    sessionNumber,
                    activityNames,
                    sum
                )
            )
            // Cleared only after the SessionStop is built; clearing first would publish no names
            // and a sum of 0.
            sessionProvider.sessionFlow.clear()
            sessionProvider.session.ended = true
        }
        // Called in both branches, whether or not a session was ended.
        callbacks.start()
    }

    object SessionEndDetectorSpec : SettingsMessage() {
        override val taskClass: KClass<out TapsellTask> get() =
            SessionEndDetectorTask::class

        override val workName: String get() = "tapsell_session_end_detector"
        override val networkType: NetworkType get() =
            NetworkType.NOT_REQUIRED

        override val existingWorkPolicy: ExistingWorkPolicy get() =
            ExistingWorkPolicy.REPLACE
    }
}
