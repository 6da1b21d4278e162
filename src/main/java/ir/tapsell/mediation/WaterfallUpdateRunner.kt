package ir.tapsell.mediation

import androidx.work.workDataOf
import ir.tapsell.getAppStatus
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

class WaterfallUpdateRunner(
    val owner: WaterfallManager,
    val zoneId: String,
    val requestId: String,
    val requestParams: Map<String, String>?
) : () -> Unit {

    override fun invoke() {
        //Do not fetch any waterfall if the app has been disabled.
        if (!owner.config.getAppStatus().isDisabled) {
            // Null params are sent as "{}", the string form of an empty map, because every work
            // data value here is a string.
            val data = workDataOf(
                "zone_id" to zoneId,
                "request_id" to requestId,
                "request_params" to (requestParams ?: emptyMap()).toString()
            )
            owner.taskScheduler.scheduleTask(WaterfallUpdateTask.Options, zoneId, data)
        }
    }
}
