/*
 * Runs one deferred call chosen by kind, casting the untyped first, second and third back to the
 * types each branch expects. Kind 1 calls P on the z4.r_2 with the a of its z4.r_2.a_2. Kind 2
 * hands an Intent to an EnhancedIntentService. Any kind outside 0 to 2 goes to GaugeManager.d.
 */
package app.task

import android.content.Intent
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.gauges.GaugeManager
import app.task.o_2

/** Runnable that performs one of several deferred calls, chosen by [kind]. */
class ServiceTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val ref = first as o_2
                val str = second as String
                val arrayList = third as List<*>
                throw NullPointerException()
            }
            1 -> {
                val ref = first as z4.r_2.a_2
                val initializationStatus = second as z4.r_2
                val onInitializationCompleteListener = third as z4.l_2.a_2?
                initializationStatus.P(ref.a, onInitializationCompleteListener)
            }
            2 -> {
                val ref = first as EnhancedIntentService
                val intent = second as Intent?
                val completion = third as l7.j_2?
                try {
                    ref.e(intent)
                } finally {
                    // The finally block calls c(null) on the completion even when e throws; a null
                    // completion makes !! throw NullPointerException here.
                    completion!!.c(null)
                }
            }
            else -> {
                val ref = first as GaugeManager?
                val cachingVerdict = second as String?
                GaugeManager.d(
                    ref,
                    cachingVerdict,
                    third as u9.d_2?
                )
            }
        }
    }
}
