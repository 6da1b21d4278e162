/*
 * Removes the container stored for one ad id and clears its child views; does nothing if none is
 * stored.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdAdapter

class NativeContainerCleanup(val container: NativeAdAdapter<*>, val id: String) : () -> Unit {
    override fun invoke() {
        container.containers.remove(id)?.removeAllViews()
    }
}
