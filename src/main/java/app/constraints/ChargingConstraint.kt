package app.constraints

import trackers.ConstraintTracker
import model.WorkSpec

/**
 * A derived [ConstraintController] for tracking [WorkSpec] that have the
 * `requiresCharging` constraint.
 */
internal class ChargingConstraint(
    tracker: ConstraintTracker<Boolean>
) : ConstraintController<Boolean>(tracker) {

    /**
     * Only work whose constraints set requiresCharging is tracked by this controller.
     */
    override fun meetsConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging
    }

    /**
     * True means the constraint is not met, so a false (not charging) value blocks the work.
     */
    override fun matchesValue(value: Boolean): Boolean {
        return !value
    }
}
