package ad.request

/**
 * Runs once the network's timeout has passed: every id the tracker still waits for fails with a
 * timeout, and the tracker then ignores any late answer for it.
 */
class TimeoutAction(private val tracker: AdRequestManager.SubRequestTracker) : () -> Unit {
    override fun invoke() {
        for (id in tracker.pendingIds.toList()) {
            tracker.onRequestFailed(id, "Ad network did not respond in time.")
        }
    }
}
