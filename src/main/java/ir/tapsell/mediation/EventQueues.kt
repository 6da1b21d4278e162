package ir.tapsell.mediation

import ir.tapsell.internal.TapsellExecutors
import ir.tapsell.internal.cpuThread
import java.util.concurrent.Executor

/**
 * The mediator's work queues. Work on [primaryQueue] waits until the enabled ad networks are known
 * (start()); work on [secondaryQueue] waits until the adapters are registered (flush()).
 * [scheduler] runs work on the SDK thread at once.
 */
class EventQueues {
    val primaryQueue = GatedQueue()
    val secondaryQueue = GatedQueue()
    val scheduler: Executor = TapsellExecutors.cpuExecutor

    class GatedQueue {
        private val pending = ArrayList<() -> Unit>()

        /** True once the gate is open. */
        @Volatile
        var isBusy = false
            private set

        fun start() {
            val toRun: List<() -> Unit>
            synchronized(this) {
                isBusy = true
                toRun = ArrayList(pending)
                pending.clear()
            }
            toRun.forEach { cpuThread(it) }
        }

        fun flush() = start()

        fun enqueue(action: () -> Unit) {
            synchronized(this) {
                if (!isBusy) {
                    pending.add(action)
                    return
                }
            }
            cpuThread(action)
        }

        fun post(action: () -> Unit) = enqueue(action)

        fun postJob(action: () -> Unit) = enqueue(action)
    }
}
