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
         * Invokes callback once, when lastKey is still s after the debounce delay.
         */
        fun dispatch(q: Debouncer, s: String) {
            if (q.lastKey == s) {
                q.callback?.invoke()
            }
        }
    }
}
