package app.task

import com.google.firebase.perf.session.gauges.GaugeManager
import com.talnenix.latestnews.activities.ContactActivity
import app.task.o_2

/** Runnable that performs one of several deferred calls, chosen by [kind]. */
class ContactTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Fields are cast only here, so a field of the wrong type for its kind fails with
     * ClassCastException when the task runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val ref = first as o_2
                val sqLiteQuery = second as q0.e_2
                val queryInterceptorStatement = third as QueryProgram
                sqLiteQuery.b()
                throw NullPointerException()
            }
            1 -> {
                // The cast target is not nullable, so a null first fails before B is called, while
                // the listener may be null.
                val ref = first as z4.r_2.a_2
                val initializationStatus = second as z4.r_2
                val onInitializationCompleteListener = third as z4.l_2.a_2?
                initializationStatus.B(ref.a, onInitializationCompleteListener)
            }
            2 -> {
                val ref = first as GaugeManager?
                val cachingVerdict = second as String?
                GaugeManager.c(
                    ref,
                    cachingVerdict,
                    third as u9.d_2?
                )
            }
            3 -> {
                val ref = first as t9.e_2?
                val cachingVerdict = second as u9.m_2?
                t9.e_2.g(
                    ref,
                    cachingVerdict,
                    third as u9.d_2?
                )
            }
            else -> {
                // Every kind other than 0 to 3 lands here.
                val ref = first as ContactActivity?
                val str = second as String?
                val weakTimer = third as HashMap<*, *>?
                ContactActivity.submitForm(
                    ref,
                    str,
                    weakTimer
                )
            }
        }
    }
}
