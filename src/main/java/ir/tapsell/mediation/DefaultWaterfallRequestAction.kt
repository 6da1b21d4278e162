/*
 * Schedules a one-time default waterfalls request task. It does so only when the app status parsed
 * from config is not disabled and no waterfalls are stored yet.
 */
package ir.tapsell.mediation

import ir.tapsell.parseAppStatus
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

internal class DefaultWaterfallRequestAction(private val mediator: MediationComponents) :
    () -> Unit {

    override operator fun invoke() {
        if (!mediator.tapsellConfig.parseAppStatus().isDisabled
            and mediator.waterfallStorage.isEmpty()
        ) {
            mediator.taskScheduler.scheduleOneTimeTask(DefaultWaterfallsRequestTask.DefaultWaterfallsRequestTaskSpec)
        }
    }
}
