package app.constraints

import state.StateListener
import trackers.ConstraintTracker
import model.WorkSpec

/**
 * An [ConstraintController] is responsible for all the
 * [WorkSpec]s that are sensitive to a particular constraint.
 * [ConstraintController]s can [track] a list of [WorkSpec]s
 * that have their constraint.  When the state changes, this Controller informs the
 * listener through [ConstraintListener.onConstraintMet] or [ConstraintListener.onConstraintNotMet].
 */
internal abstract class ConstraintController<T> constructor(private val tracker: ConstraintTracker<T>) :
    StateListener<T> {

    /**
     * Listeners receive this controller's own list, not a copy, and track() clears and refills
     * that same list.
     */
    interface ConstraintListener {
        /**
         * Called when [WorkSpec]s have all their constraints met.
         */
        fun onConstraintMet(workSpecs: ArrayList<WorkSpec>)

        /**
         * Called when [WorkSpec]s have at least one constraint not met.
         */
        fun onConstraintNotMet(workSpecs: ArrayList<WorkSpec>)
    }

    // Tracking variables.
    private val matchingWorkSpecs: ArrayList<WorkSpec> = ArrayList()
    /**
     * @return A list of `workSpecsIds` in this [ConstraintController] that are
     * constraint eligible.
     */
    private val matchingWorkSpecIds: ArrayList<String> = ArrayList()

    // Content for this controller.
    private var value: T? = null

    // Call back for notifying whether constraints have been met.
    private var listener: ConstraintListener? = null

    /**
     * Determines if the `workSpec` has this constraint.
     *
     * @param workSpec The [WorkSpec] on which to check constraints
     * @return `true` if the [WorkSpec] has this constraint
     */
    abstract fun meetsConstraint(workSpec: WorkSpec): Boolean

    // Returns `true` if the value means that the constraint is not met.
    abstract fun matchesValue(value: T): Boolean

    /**
     * The value is stored before notifying, so isIdMatched agrees with the callback that follows.
     */
    override fun onStateChanged(value: T) {
        this.value = value
        notifyListener(listener, value)
    }

    /**
     * Checks to see if the [ConstraintController] is tracking the [WorkSpec] which matches
     * that `workSpecId` and if its constraint is currently not met.
     *
     * @param workSpecId The ID of the underlying [WorkSpec]
     * @return `true` if the work is tracked and its constraint is currently not met.
     */
    fun isIdMatched(workSpecId: String): Boolean {
        // Copied to a local so the nullable var can be smart-cast. With no value yet this returns
        // false, although notifyListener reports a null value as not met.
        val value = this.value
        return value != null && matchesValue(value) && matchingWorkSpecIds.contains(workSpecId)
    }

    /**
     * Sets a list of [WorkSpec], which this [ConstraintController] should track;
     * it filters [WorkSpec] and applies this constraint to only the list of matching [WorkSpec].
     *
     * @param workSpecs A List of [WorkSpec] that could be tracked by this Controller.
     */
    fun track(workSpecs: Iterable<WorkSpec>) {
        // Tracking replaces the previous set rather than adding to it, so an empty input stops
        // tracking altogether.
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()

        for (workSpec in workSpecs) {
            if (meetsConstraint(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }

        // Create a list of work spec ids that are matched to this controller.
        for (workSpec in matchingWorkSpecs) {
            matchingWorkSpecIds.add(workSpec.id)
        }

        // Stay registered with the tracker only while at least one work spec has this constraint.
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }

        // Reports using the last known value, which may still be null and is then reported as not
        // met.
        notifyListener(listener, value)
    }

    /**
     * Empties the List of [WorkSpec]s being tracked, and stops listening to
     * [ConstraintTracker]s for updates.
     */
    fun stopTracking() {
        // With nothing tracked, removeListener is not called again. Once the specs are cleared,
        // notifyListener sends nothing until track() runs again.
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            matchingWorkSpecIds.clear()
            tracker.removeListener(this)
        }
    }

    /**
     * @param listener A [ConstraintListener] to notify of
     * [WorkSpec]s, whose constraints were met or failed.
     */
    fun setListener(listener: ConstraintListener?) {
        // Identity check: setting the same listener again sends no repeat notification, and
        // setting null sends none.
        if (this.listener !== listener) {
            this.listener = listener
            notifyListener(listener, value)
        }
    }

    /**
     * @param value Current value of the [T]
     */
    private fun notifyListener(listener: ConstraintListener?, value: T?) {
        // A null value counts as not met, so tracked work is held back until the first state
        // arrives.
        if (matchingWorkSpecs.isNotEmpty() && listener != null) {
            if (value == null || matchesValue(value)) {
                listener.onConstraintNotMet(matchingWorkSpecs)
            } else {
                listener.onConstraintMet(matchingWorkSpecs)
            }
        }
    }
}
