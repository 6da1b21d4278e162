package util.observable

import app.util.TimeSpan
import ir.tapsell.internal.TapsellExecutors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A small observable: values passed to [emit] reach every subscribed observer. When a delay is
 * set (debounce), emits that follow each other within the delay are merged and only the last value
 * is delivered, once the delay has passed without another emit.
 */
abstract class ValueSink<T> {
    private val observers = java.util.concurrent.CopyOnWriteArrayList<CommentToggleListener<T>>()
    private var delay: TimeSpan? = null
    private var pending: ScheduledFuture<*>? = null

    open fun subscribe(observer: CommentToggleListener<T>) {
        observers.add(observer)
    }

    fun unsubscribe(observer: CommentToggleListener<T>) {
        observers.remove(observer)
    }

    open fun emit(value: T) {
        val wait = delay
        if (wait == null || wait.toMillis() <= 0) {
            deliver(value)
            return
        }
        synchronized(this) {
            pending?.cancel(false)
            pending = TapsellExecutors.scheduler.schedule(Runnable { deliver(value) }, wait.toMillis(), TimeUnit.MILLISECONDS)
        }
    }

    private fun deliver(value: T) {
        for (observer in observers) observer.onValue(value)
    }

    // Other names the code uses for emit.
    fun publish(value: T) = emit(value)
    fun post(value: T) = emit(value)
    fun update(value: T) = emit(value)
    fun h(value: T) = emit(value)

    /** Sets the debounce delay of this sink (also called set, setTimeout, setDelay). */
    fun debounce(timeSpan: TimeSpan): ValueSink<T> {
        delay = timeSpan
        return this
    }

    fun set(timeSpan: TimeSpan) { debounce(timeSpan) }
    fun setTimeout(timeSpan: TimeSpan) { debounce(timeSpan) }
    fun setDelay(timeSpan: TimeSpan) { debounce(timeSpan) }
}
