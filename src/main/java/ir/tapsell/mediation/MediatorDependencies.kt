/*
 * Holds the core lifecycle and the mediator's event queues as two read-only properties.
 */
package ir.tapsell.mediation

import app.sdk.CoreLifecycle

internal class MediatorDependencies(val coreLifecycle: CoreLifecycle, val mediatorHub: EventQueues)
