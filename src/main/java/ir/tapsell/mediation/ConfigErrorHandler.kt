/*
 * Handles a failed ad network config fetch by logging the error. It fails the task when no ad
 * networks are known yet, and otherwise calls start.
 */
package ir.tapsell.mediation

import logging2.Logger2
import settings.TaskCallbacks

internal class ConfigErrorHandler(private val mediator: AdNetworkManager, private val callback: TaskCallbacks) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger2.error("Mediator", "Error trying to fetch adNetworks config", throwable)
        if (mediator.adNetworks.isEmpty()) callback.fail() else callback.start()
    }
}
