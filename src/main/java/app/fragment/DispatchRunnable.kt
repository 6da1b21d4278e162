package app.fragment

import android.util.Log
import com.talnenix.latestnews.activities.AkasSendActivity
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound
import java.io.IOException
import java.util.HashMap

// Runs one of several deferred actions, selected by [kind], on the two captured values.
class DispatchRunnable(private val kind: Int, private val first: Any, private val second: Any) :
    Runnable {
    override fun run() {

        // Each branch casts first and second to the types its kind expects, so a mismatch throws
        // ClassCastException here.
        when (kind) {
            0 -> {
                val violation = second as FragmentException
                val handlingPolicyViolation = first as String
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $handlingPolicyViolation",
                    violation
                )
                // Rethrown after logging so that penalty death ends the thread that runs this
                // task.
                throw violation
            }
            // Kinds 1 to 3 were ad SDK internals, run by the SDK itself now.
            // Kind 4 was the VMAP loader's failure callback; that loader (app.vast.parser.VmapLoader)
            // is left out of the build, so nothing posts it.
            5 -> {
                AkasSendActivity.sendParams(first as AkasSendActivity, second as HashMap<*, *>)
            }
            else -> {
                // Every kind other than 0 to 5, negatives included, lands here.
                TableFragmentSubRound.handleResponse(second as TableFragmentSubRound, first as String)
            }
        }
    }

    /**
     * Takes the policy string first; it becomes first and the exception becomes second.
     */
    constructor(
        handlingPolicyViolation: String,
        kind: Int,
        fragmentException: Any,
    ) : this(kind, handlingPolicyViolation, fragmentException)

}
