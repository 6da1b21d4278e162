package app.util

import util.observable.PlainObservable
import util.observable.observeOnce

/**
A Gate that queues it's operations and functions until it becomes open.
 */
class ReadyGate {

    private var ready = false
    private val readySignal = PlainObservable<Boolean>()

    val isReady get() = ready

    /**
    Opens this gate and executes postponed actions.
     */
    fun markReady() {
        // The check lets the signal fire at most once, so queued actions run only once.
        if (ready) return
        ready = true
        readySignal.emit(true)
    }

    /**
    Executes the block now if the gate is already opened
    or as soon as it becomes open
     */
    fun whenReady(action: () -> Unit) {
        // When already open, the action runs at once on the caller's thread.
        if (ready) action()
        else readySignal.observeOnce { action() }
    }
}
