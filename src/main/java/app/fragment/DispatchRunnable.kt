package app.fragment

import android.util.Log
import android.view.View
import app.vast.parser.VmapLoader
import com.adivery.sdk.f0_2
import com.adivery.sdk.m0_2
import com.adivery.sdk.n0_2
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
            1 -> {
                val item = second as f0_2

                val adId = first as String
                f0_2.a(adId, item)
            }
            2 -> {
                m0_2.a(second as m0_2, first as String)
            }
            3 -> {
                n0_2.a(first as n0_2, second as View)
            }
            4 -> {
                (first as VmapLoader.Listener).onError((second as IOException).message)
            }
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
