/*
 * Runs one of two actions, chosen by mode. Mode 0 tells a banner listener its ad failed. Any other
 * mode aligns the periodic user id refresh task with remote config. The target must match the
 * mode, because it is cast to BannerAdListener or UserIdManager accordingly and the wrong type
 * throws.
 */
package ir.tapsell.mediation

import ir.tapsell.UserIdManager
import ir.tapsell.tasks.UserIdRequestTask
import ad.request.BannerAdListener
import app.util.TimeSpan
import java.util.concurrent.TimeUnit

internal class MediatorTaskAction(
    private val target: Any,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> (target as BannerAdListener).onAdFailed()

            else -> {
                val dependencies = target as UserIdManager
                val config = dependencies.tapsellConfig
                val scheduler = dependencies.taskScheduler
                // Refresh is enabled by default, and the interval defaults to one day when the
                // config sets none.
                if (config.getBoolean("userIdUpdateEnabled", true)) {
                    scheduler.schedulePeriodicTask(
                        UserIdRequestTask.PeriodicSpec(
                            interval = config.getDuration(
                                "userIdUpdateInterval",
                                TimeSpan(1, TimeUnit.DAYS)
                            )
                        )
                    )
                } else {
                    // When refresh is disabled in config, the fetch task is cancelled by its task
                    // name instead of being scheduled.
                    scheduler.cancelTask("tapsell_user_id_fetch_task")
                }
            }
        }
    }
}
