package app.constraints

import trackers.BatteryNotLowTracker
import model.WorkSpec

/**
 * A derived [ConstraintController] for tracking [WorkSpec] that have the
 * `requiresBatteryNotLow` constraint.
 */
internal class BatteryNotLowConstraint(
    tracker: BatteryNotLowTracker
) : ConstraintController<Boolean>(tracker) {

    /**
     * Only work whose constraints set requiresBatteryNotLow is tracked by this controller.
     */
    override fun meetsConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow
    }

    /**
     * True means not met: a false tracker value blocks the work.
     */
    override fun matchesValue(value: Boolean): Boolean {
        return !value
    }
}
