package ir.tapsell

import app.sdk.ReportingExecutor
import app.util.TimeSpan

internal class Debouncer(
    val scheduler: ReportingExecutor,
    val debounceTime: TimeSpan
) {
    var callback: (() -> Unit)? = null
    var lastKey: String? = null

    companion object {
        /**
         * While lastKey stays s, this invokes callback and posts itself again after debounceTime.
         * It repeats until lastKey changes.
         */
        fun dispatch(q: Debouncer, s: String) {
            if (q.lastKey == s) {
                q.callback?.invoke()
                val action = DeferredAction(0, q, s)
                q.scheduler.postDelayed(q.debounceTime, action)
            }
        }
    }
}
