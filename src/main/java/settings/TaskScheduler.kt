/*
 * Turns task specs into WorkManager requests, tags each one, and enqueues it as unique work. Until
 * schedule() is called, every enqueue or cancel is held in a pending list and replayed in order on
 * that call; after that, actions run at once. Each spec supplies the worker class, network
 * constraint, attempt count, backoff, delays and the policy for a work name already in use.
 */
package settings

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskOptions
import java.util.concurrent.TimeUnit

/**
 * Enqueues the SDK's tasks with WorkManager as unique work, by the spec's work name.
 */
class TaskScheduler(private val context: Context) {

    /**
     * WorkManager is looked up on each use and never cached, so it is only touched when a queued
     * action actually runs.
     */
    private val workManager: WorkManager get() = WorkManager.getInstance(context)

    /**
     * Both fields change under this object's lock, so an action is either queued before the flag
     * flips or run directly after it, never lost.
     */
    private var workManagerReady = false
    private val pending = ArrayList<() -> Unit>()

    /**
     * Called once WorkManager is known to be initialized: enqueues the work requested before that
     * and lets later requests through at once.
     */
    fun schedule() {
        val toRun: List<() -> Unit>
        synchronized(this) {
            workManagerReady = true
            toRun = ArrayList(pending)
            pending.clear()
        }
        // Queued actions run after the lock is released, in the order they were added. A second
        // schedule() call finds the list empty.
        toRun.forEach { it() }
    }

    private fun whenReady(action: () -> Unit) {
        synchronized(this) {
            if (!workManagerReady) {
                pending.add(action)
                return
            }
        }
        action()
    }

    /**
     * Caller data is copied first and KEY_MAX_ATTEMPTS is written last, so a key of that name in
     * data is overwritten by the spec's count.
     */
    private fun inputOf(spec: TaskOptions, data: Data?): Data =
        Data.Builder().apply {
            if (data != null) putAll(data)
            putInt(TapsellTask.KEY_MAX_ATTEMPTS, spec.maxAttemptsCount)
        }.build()

    private fun constraintsOf(spec: TaskOptions) =
        Constraints.Builder().setRequiredNetworkType(spec.networkType).build()

    /** Periodic work when the spec has a repeat interval, else one-time work. */
    fun schedule(spec: TaskOptions) {
        if (spec.repeatInterval != null) schedulePeriodicTask(spec) else scheduleOneTimeTask(spec)
    }

    /**
     * scheduleOnce and scheduleTask(spec) always make one-time work with the defaults, even for a
     * spec that has a repeat interval.
     */
    fun scheduleOnce(spec: TaskOptions) = scheduleOneTimeTask(spec)

    fun scheduleTask(spec: TaskOptions) = scheduleOneTimeTask(spec)

    /** One-time work named after the spec and [key], carrying [data]. */
    fun scheduleTask(spec: TaskOptions, key: String?, data: Data?) =
        scheduleOneTimeTask(spec, if (key == null) spec.workName else spec.workName + "_" + key, data)

    /**
     * This passes no data and replaces the spec's initial delay with the one given.
     */
    fun scheduleTask(spec: TaskOptions, initialDelay: app.util.TimeSpan) =
        scheduleOneTimeTask(spec, spec.workName, null, initialDelay)

    @JvmOverloads
    fun scheduleOneTimeTask(
        spec: TaskOptions,
        workName: String = spec.workName,
        data: Data? = null,
        initialDelay: app.util.TimeSpan? = spec.initialDelay
    ) {
        val builder = OneTimeWorkRequest.Builder(spec.taskClass.java)
            .setConstraints(constraintsOf(spec))
            .setInputData(inputOf(spec, data))
            .addTag(TAG)
        // Backoff is set only when the spec has a delay; otherwise WorkManager's default backoff
        // applies.
        spec.backoffDelay?.let { builder.setBackoffCriteria(spec.backoffPolicy, it.toMillis(), TimeUnit.MILLISECONDS) }
        initialDelay?.let { builder.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        val request = builder.build()
        // The request is built now but enqueued only once ready; a name already in use is resolved
        // by spec.existingWorkPolicy.
        whenReady { workManager.enqueueUniqueWork(workName, spec.existingWorkPolicy, request) }
    }

    fun schedulePeriodicTask(spec: TaskOptions) {
        // Without a repeat interval the call falls back to one-time scheduling.
        val interval = spec.repeatInterval ?: return scheduleOneTimeTask(spec)
        val flex = spec.flexInterval
        // With a flex interval, each run may happen only within the last flex window of its
        // period.
        val builder = if (flex != null) {
            PeriodicWorkRequest.Builder(spec.taskClass.java, interval.toMillis(), TimeUnit.MILLISECONDS, flex.toMillis(), TimeUnit.MILLISECONDS)
        } else {
            PeriodicWorkRequest.Builder(spec.taskClass.java, interval.toMillis(), TimeUnit.MILLISECONDS)
        }
        builder.setConstraints(constraintsOf(spec)).setInputData(inputOf(spec, null)).addTag(TAG)
        spec.backoffDelay?.let { builder.setBackoffCriteria(spec.backoffPolicy, it.toMillis(), TimeUnit.MILLISECONDS) }
        spec.initialDelay?.let { builder.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        val request = builder.build()
        // Periodic work always uses the spec's own work name, never a keyed one, and its periodic
        // policy.
        whenReady { workManager.enqueueUniquePeriodicWork(spec.workName, spec.existingPeriodicWorkPolicy, request) }
    }

    fun cancel(workName: String) {
        whenReady { workManager.cancelUniqueWork(workName) }
    }

    fun cancelTask(workName: String) = cancel(workName)

    /** Cancels every piece of work this scheduler enqueued (not the app's other work). */
    fun cancelAll() {
        // Every request built here carries the tag, so keyed and periodic work are cancelled too.
        whenReady { workManager.cancelAllWorkByTag(TAG) }
    }

    companion object {
        private const val TAG = "tapsell"

        /**
         * These are static entry points for Java callers that hold a scheduler; the first still
         * chooses periodic or one-time work from the spec.
         */
        @JvmStatic
        fun schedule(scheduler: TaskScheduler, spec: TaskOptions) = scheduler.schedule(spec)

        @JvmStatic
        fun schedulePeriodic(scheduler: TaskScheduler, spec: TaskOptions) = scheduler.schedulePeriodicTask(spec)
    }
}
