package tasks

import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T : Any> Task<T>.awaitResult(): T? {
    // When the task is complete the result is read without suspending. A failure is rethrown, a cancel
    // raises CancellationException, and otherwise the result is returned.
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } else {
            throw e
        }
    }

    // Otherwise suspends until the task's completion listener resumes cont.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener({ command -> command.run() }) { task ->
            val e = task.exception
            if (e == null) {
                if (task.isCanceled) cont.cancel() else cont.resume(task.result)
            } else {
                cont.resumeWithException(e)
            }
        }
    }
}
