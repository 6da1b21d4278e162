package app.constraints

import trackers.ConstraintTracker
import model.WorkSpec

/**
 * A derived [ConstraintController] for tracking [WorkSpec]s that have the
 * `requiresDeviceIdle` constraint.
 */
internal class IdleConstraint(tracker: ConstraintTracker<Boolean>) : ConstraintController<Boolean>(tracker) {
    /**
     * Only work whose constraints set requiresDeviceIdle is tracked by this controller.
     */
    override fun meetsConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresDeviceIdle
    }

    /**
     * True means not met: a false (not idle) value blocks the work.
     */
    override fun matchesValue(value: Boolean): Boolean {
        return !value
    }
}
