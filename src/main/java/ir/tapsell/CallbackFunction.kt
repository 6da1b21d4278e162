/*
 * Handles a result value by taskId. With 0, the value is a config map that is merged into the
 * SdkComponent config together with the stored user id; the config is then marked initialized, the
 * task restarted and listeners notified. Any other id increments the scheduler's event count and
 * restarts the task.
 */
package ir.tapsell

import settings.TaskCallbacks
import ir.tapsell.sentry.SentryReportScheduler
import logging2.Logger2

class CallbackFunction(private val owner: Any, private val task: TaskCallbacks, private val taskId: Int) :
    (Any) -> Any {


    override fun invoke(v: Any): Any {

        when (taskId) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val retrieved = v as Map<String, Any>
                Logger2.instance.info("Config", "New SDK config was retrieved successfully.", Pair("Config", retrieved))
                with(owner as SdkComponent) {
                    val updated = retrieved.toMutableMap()
                    // A missing stored user id is written as an empty string.
                    updated["userId"] = userIdManager.idStore.read() ?: ""
                    config.values.putAll(updated)
                    config.initialized.emit(true)
                    task.start()
                    listeners.dispatch()
                }
            }
            else -> {
                with(owner as SentryReportScheduler) {
                    eventCount += 1
                    task.start()
                }
            }
        }

        return Unit
    }
}
