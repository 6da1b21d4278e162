/*
 * Schedules a legacy adapter action with code 1 for the given activity on the hub's scheduler,
 * instead of running it on the calling thread.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.adapter.legacy.LegacyActionLambda

internal class LegacyAdapterLauncher(
    private val owner: MediatorContext,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        owner.run {
            hub.scheduler.execute(
                LegacyActionLambda(1, this, activity)
            )
        }
    }
}
