/*
 * Runs one deferred call chosen by kind, carrying its arguments untyped in first, second and third
 * and casting them back inside run; a value of the wrong type fails its cast with
 * ClassCastException, and a null fails any non-nullable cast.
 */
package app.task

import android.app.Application
import app.task.o_2

/** Runnable that performs one of several deferred calls, chosen by [kind]. */
class AdTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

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
                val ref = first as Application?
                val str = second as String?
                com.adivery.sdk.n_2.a(
                    ref,
                    str,
                    third as com.adivery.sdk.n_2?
                )
            }
            else -> {
                // Any kind other than 0 and 1 lands here, so an unknown kind still calls t9.e_2.f
                // instead of doing nothing.
                val ref = first as t9.e_2?
                val cachingVerdict = second as u9.h_2?
                t9.e_2.f(
                    ref,
                    cachingVerdict,
                    third as u9.d_2?
                )
            }
        }
    }
}
