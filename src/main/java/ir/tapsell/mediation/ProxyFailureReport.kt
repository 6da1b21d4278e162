/*
 * When run, passes the stored message to the fill request's onFailed listener.
 */
package ir.tapsell.mediation

class ProxyFailureReport(private val owner: AdFillRequest, private val message : String ) : () -> Unit {
    override fun invoke() {
        owner.callback.onFailed(message)
    }
}
