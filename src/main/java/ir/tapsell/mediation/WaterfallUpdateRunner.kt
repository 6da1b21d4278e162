package ir.tapsell.mediation

import androidx.work.workDataOf
import java.net.URLEncoder
import ir.tapsell.parseAppStatus
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

class WaterfallUpdateRunner(
    val owner: MediationComponents,
    val zoneId: String,
    val requestId: String,
    val requestParams: Map<String, String>?
) : () -> Unit {

    override fun invoke() {
        //Do not fetch any waterfall if the app has been disabled.
        if (!owner.tapsellConfig.parseAppStatus().isDisabled) {
            // Params travel as "key=value,key=value", the form WaterfallUpdateTask parses, each key
            // and value URL-encoded so a comma or "=" in them survives; null or empty params are
            // sent as "{}", because every work data value here is a string.
            val data = workDataOf(
                "zone_id" to zoneId,
                "request_id" to requestId,
                "request_params" to (requestParams ?: emptyMap()).entries.joinToString(",") { "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}" }.ifEmpty { "{}" }
            )
            owner.taskScheduler.scheduleTask(WaterfallUpdateTask.WaterfallUpdateTaskSpec, zoneId, data)
        }
    }
}
