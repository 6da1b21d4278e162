/*
 * Serves two results, chosen by mode. Mode 0 receives a map of zone id to default Waterfall and
 * fills zones missing from the components' waterfall storage. Any other mode receives a user id
 * string, saves it and notifies the core lifecycle. Both paths end by calling start on the task
 * callbacks.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

import ir.tapsell.UserIdManager
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import logging2.Logger2
import settings.TaskCallbacks

internal class DefaultWaterfallCaptureCallback(private val target: Any, private val callback: TaskCallbacks, private val mode: Int) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                result as Map<String, Waterfall>
                Logger2.debug(
                    "Waterfall",
                    "Default waterfall was captured for all zones",
                    "ZoneCount" to result.size
                )

                val storage = (target as MediationComponents).waterfallStorage
                result.forEach { (zoneId, waterfall) ->
                    if (!storage.containsKey(zoneId)) {
                        storage[zoneId] = waterfall
                    }
                }
                callback.start()
            }

            else -> {
                // Here target must be a UserIdManager and result a String, otherwise the casts
                // throw before start is called.
                val userId = result as String
                val components = target as UserIdManager
                components.userIdStore.save(userId)
                components.coreLifecycle.userIdReceived()
                callback.start()
            }
        }
    }
}
