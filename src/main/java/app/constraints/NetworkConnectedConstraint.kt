/*
 * Tracks work specs whose required network type is CONNECTED and reports the constraint as unmet
 * whenever the NetworkState is unsuitable.
 */
package app.constraints

import state.NetworkState
import android.os.Build
import trackers.ConstraintTracker
import model.WorkSpec
import work.NetworkType

/**
 * A derived [ConstraintController] for tracking [WorkSpec]s that have the
 * [NetworkType.CONNECTED] constraint.
 */
internal class NetworkConnectedConstraint(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun matchesValue(value: NetworkState): Boolean {
        // From API 26 (O) on, a connected but unvalidated network still counts as unmet; earlier
        // versions check only isConnected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else {
            !value.isConnected
        }
    }

    override fun meetsConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }
}
