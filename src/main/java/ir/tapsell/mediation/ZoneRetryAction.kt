package ir.tapsell.mediation

import reporting.ZoneReporter

/**
 * Each invocation reports the same index that was captured at construction.
 */
class ZoneRetryAction(private val reporter: ZoneReporter, private val index: Int) : () -> Unit {

    override operator fun invoke() {
        reporter.report(index)
    }
}
