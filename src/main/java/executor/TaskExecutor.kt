/*
 * Singleton ArchTaskExecutor that answers main-thread checks itself, by comparing the current
 * thread with the main looper's thread. It hands disk IO and main-thread posting to a
 * DefaultTaskExecutor. getMainThreadExecutor wraps postToMainThread as a plain Executor, so
 * commands given to it run later on the main thread through the singleton.
 */
package executor

import android.os.Looper
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor as ArchTaskExecutor
import java.util.concurrent.Executor

class TaskExecutor private constructor() : ArchTaskExecutor() {
    private var delegate: DefaultTaskExecutor = DefaultTaskExecutor()

    override fun isMainThread(): Boolean =
        Looper.getMainLooper().thread === Thread.currentThread()

    override fun executeOnDiskIO(runnable: Runnable): Unit = delegate.executeOnDiskIO(runnable)

    override fun postToMainThread(runnable: Runnable): Unit = delegate.postToMainThread(runnable)

    companion object {
        @Volatile
        private var instance: TaskExecutor? = null
        // getInstance is resolved on each command, so building this executor does not create the
        // singleton.
        private val mainThreadExecutor = Executor { command ->
            getInstance().postToMainThread(
                command
            )
        }

        fun getMainThreadExecutor(): Executor {
            return mainThreadExecutor
        }

        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // check inside the lock ensures racing threads create only one instance.
        fun getInstance(): TaskExecutor {
            if (instance != null) {
                return instance!!
            }
            synchronized(TaskExecutor::class.java) {
                if (instance == null) {
                    instance = TaskExecutor()
                }
            }
            return instance!!
        }
    }
}
