package tasks

import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import l7.i_2

suspend fun <T : Any> i_2<T>.awaitResult(): T? {
    // When q() is true the result is read without suspending. A non-null m() is rethrown, p() true
    // raises CancellationException, and otherwise n() is returned.
    if (q()) {
        val e = m()
        return if (e == null) {
            if (p()) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                n() as T
            }
        } else {
            throw e
        }
    }

    // Otherwise suspends until ContinuationListener resumes cont.
    return suspendCancellableCoroutine { cont ->
        c(DirectExecutor.INSTANCE, ContinuationListener(cont))
    }
}
