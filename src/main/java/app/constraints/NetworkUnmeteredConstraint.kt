package app.constraints

import state.NetworkState
import android.os.Build
import trackers.ConstraintTracker
import model.WorkSpec
import work.NetworkType

/**
 * A derived {@link ConstraintController} for tracking {@link WorkSpec} that have the
 * {@link NetworkType#UNMETERED} constraint.
 */
internal class NetworkUnmeteredConstraint(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    override fun matchesValue(value: NetworkState): Boolean {
        // If network is disconnected it's not metered.
        return !value.isConnected || !value.isNotMetered
    }

    /**
     * TEMPORARILY_UNMETERED is tracked only on API R and above. Below R only UNMETERED is tracked.
     */
    override fun meetsConstraint(workSpec: WorkSpec): Boolean {
        val requiredNetworkType = workSpec.constraints.requiredNetworkType
        return (requiredNetworkType == NetworkType.UNMETERED || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && (requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED)))
    }
}
