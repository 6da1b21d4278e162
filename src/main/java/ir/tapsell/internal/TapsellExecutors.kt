package ir.tapsell.internal

import android.os.Handler
import android.os.Looper
import app.util.TimeSpan
import logging2.Logger2
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The SDK's threads: one worker thread where SDK state is changed, a pool for HTTP calls and the
 * main thread for UI work.
 */
object TapsellExecutors {
    @JvmField
    val cpuExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "tapsell-cpu").apply { isDaemon = true }
    }

    /** Timers (delays, debounces) fire on the SDK worker thread. */
    @JvmField
    val scheduler: ScheduledExecutorService = cpuExecutor

    @JvmField
    val httpExecutor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "tapsell-http").apply { isDaemon = true }
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal fun guarded(block: () -> Unit): Runnable = Runnable {
        try {
            block()
        } catch (e: Throwable) {
            Logger2.logger.logErrorWithCause("Tapsell", "Unhandled error in SDK task", e)
        }
    }

    fun post(block: () -> Unit) = mainHandler.post(guarded(block))
}

/** Runs [block] on the SDK worker thread. */
fun cpuThread(block: () -> Unit) {
    TapsellExecutors.cpuExecutor.execute(TapsellExecutors.guarded(block))
}

/** Runs [block] on the main (UI) thread. */
fun uiThread(block: () -> Unit) {
    TapsellExecutors.post(block)
}

/** Runs [block] on the SDK worker thread after [delay]. */
fun runDelayed(delay: TimeSpan, block: () -> Unit) {
    TapsellExecutors.cpuExecutor.schedule(TapsellExecutors.guarded(block), delay.toMillis(), TimeUnit.MILLISECONDS)
}

/** Runs [block] on [executor]. */
fun runOn(executor: Executor, block: () -> Unit) {
    executor.execute(TapsellExecutors.guarded(block))
}
