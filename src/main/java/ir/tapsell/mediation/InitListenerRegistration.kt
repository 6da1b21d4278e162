/*
 * Hands the stored initialization listener to the mediator's initialization handler through its
 * dispatcher, and does nothing when either the mediator component or the handler is null.
 */
package ir.tapsell.mediation

import ir.tapsell.ListenerTask
import listener.InitializationListener

class InitListenerRegistration(val listener: InitializationListener) : () -> Unit {
    override fun invoke() {
        mediatorComponent("Unable to set initialization listener.")?.apply {
            initializationHandler()?.apply {
                dispatcher.dispatch(ListenerTask(1, this, this@InitListenerRegistration.listener))
            }
        }
    }
}
