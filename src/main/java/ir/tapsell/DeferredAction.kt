/*
 * Runs deferred work chosen by kind. Kind 0 calls Debouncer.dispatch with a Debouncer and a key.
 * Any other kind wraps a DispatchCallback in a LegacyLifecycleLambda and enqueues it on the
 * mediator hub's secondary queue.
 */
package ir.tapsell

import app.ads.dispatch.DispatchCallback
import ir.tapsell.mediation.EventQueues
import ir.tapsell.mediation.MediatorDependencies
import ir.tapsell.mediation.adapter.legacy.LegacyLifecycleLambda

internal class DeferredAction(private val kind: Int, private val owner: Any, private val argument: Any) : () -> Unit {
    override fun invoke() {
        val target = owner
        val value = argument
        when (kind) {
            0 -> {
                Debouncer.dispatch(target as Debouncer, value as String)
            }
            else -> {
                val queues: EventQueues = (target as MediatorDependencies).mediatorHub
                val lambda = LegacyLifecycleLambda(value as DispatchCallback, 1)
                queues.secondaryQueue.enqueue(lambda)
            }
        }
    }
}
