/*
 * Runs as a callback that reads configUpdateEnabled from remote config, defaulting to false. When
 * it is true, it schedules the periodic ConfigFetchTask every configUpdateInterval, which defaults
 * to one day. Otherwise it cancels the task named tapsell_config_fetch_task.
 */
package ir.tapsell

import ir.tapsell.tasks.ConfigFetchTask
import java.util.concurrent.TimeUnit
import settings.TaskScheduler
import app.util.TimeSpan

internal class ConfigFetchScheduler(private val receiver: SdkComponent) : () -> Unit {
    override fun invoke() {
        val sdk = receiver
        val config = sdk.remoteConfig
        val enabled = config.getBoolean("configUpdateEnabled", false)
        val scheduler = sdk.taskScheduler
        if (enabled) {
            val intervalConfig = sdk.remoteConfig
            val unit = TimeUnit.DAYS
            val interval = intervalConfig.getDuration("configUpdateInterval", TimeSpan(1, unit))
            val spec = ConfigFetchTask.PeriodicSpec(interval)
            TaskScheduler.schedulePeriodic(scheduler, spec)
        } else {
            scheduler.cancel("tapsell_config_fetch_task")
        }
    }
}
