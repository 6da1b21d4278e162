/*
 * Holds the latest key and the callback that DebounceCallback compares and fires.
 */
package ir.tapsell

import app.sdk.ReportingExecutor
import app.util.TimeSpan

internal class DebounceState(
    val scheduler: ReportingExecutor,
    val debounceTime: TimeSpan
) {
    var callback: (() -> Unit)? = null
    var lastKey: String = ""
}
