/*
 * Holds the consent manager, core lifecycle and event queues together as one constructor argument.
 */
package ir.tapsell.mediation

import app.sdk.CoreLifecycle

internal class MediatorContext(
    val mediator: ConsentManager, val coreLifecycle: CoreLifecycle,
    val hub: EventQueues
)
