/*
 * Reports its stored index to the result counter each time it runs.
 */
package ir.tapsell.mediation

import ads.ResultCounter

class ZoneRetryAction(private val reporter: ResultCounter, private val index: Int) : () -> Unit {

    override operator fun invoke() {
        reporter.report(index)
    }
}
