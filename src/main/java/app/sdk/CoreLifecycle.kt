package app.sdk

import ir.tapsell.internal.cpuThread

/**
 * Holds back work that needs the SDK's user id until [userIdReceived] is called; after that, work
 * runs at once. All work runs on the SDK thread.
 */
class CoreLifecycle {
    private var ready = false
    private val pending = ArrayList<() -> Unit>()
    private var initialized = false
    private val pendingPosts = ArrayList<() -> Unit>()

    /** The SDK's post-initialization pass begins. */
    fun start() {
        synchronized(this) { initialized = false }
    }

    /** The SDK's post-initialization pass has ended: work posted meanwhile runs now. */
    fun finish() {
        val toRun: List<() -> Unit>
        synchronized(this) {
            initialized = true
            toRun = ArrayList(pendingPosts)
            pendingPosts.clear()
        }
        toRun.forEach { cpuThread(it) }
    }

    fun userIdReceived() {
        val toRun: List<() -> Unit>
        synchronized(this) {
            ready = true
            toRun = ArrayList(pending)
            pending.clear()
        }
        toRun.forEach { cpuThread(it) }
    }

    fun execute(action: () -> Unit) {
        synchronized(this) {
            if (!ready) {
                pending.add(action)
                return
            }
        }
        cpuThread(action)
    }

    /** Runs [action] once the SDK's initialization has finished. */
    fun post(action: () -> Unit) {
        synchronized(this) {
            if (!initialized) {
                pendingPosts.add(action)
                return
            }
        }
        cpuThread(action)
    }
}
