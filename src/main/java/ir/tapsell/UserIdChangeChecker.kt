/*
 * Schedules a one-time ConfigFetchTask when the id read from the user id store differs from
 * config's userId, where an empty config value counts as null. For example, a null id and ""
 * match, so nothing is scheduled.
 */
package ir.tapsell

import ir.tapsell.tasks.ConfigFetchTask
import settings.TaskScheduler

internal class UserIdChangeChecker(private val owner: SdkComponent) : () -> Unit {
    override fun invoke() {
        val sdk = owner
                val currentUserId = sdk.userIdManager.idStore.read()
        val storedUserId = sdk.config.getString("userId", "")
        if (currentUserId != (if (storedUserId.length > 0) storedUserId else null)) {
            TaskScheduler.schedule(sdk.taskScheduler, ConfigFetchTask.OneTimeSpec)
        }
    }
}
