package app.task

import android.graphics.SurfaceTexture
import com.adivery.sdk.n0_2
import com.adivery.sdk.p0_2
import com.adivery.sdk.z
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView
import com.google.firebase.perf.util.Timer
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.setting.NotifSettings
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity
import ir.tapsell.TapsellUnhandledException
import kotlin.jvm.internal.y_2
import app.task.o_2
import news.DateHelper

/** Runnable that performs one of several deferred calls, chosen by [kind]. */
class ViewTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Unlike the sibling tasks, kind comes first in the constructor and there are only two payload
     * fields. Kinds above 12 reach the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val ref = first as o_2
                val arrayList = second as String
                throw NullPointerException()
            }
            1 -> {
                val ref = first as n0_2?
                val str = second as String?
                n0_2.b(
                    ref,
                    str
                )
            }
            2 -> {
                val ref = first as p0_2?
                val str = second as String?
                p0_2.a(ref, str)
            }
            3 -> {
                // second is handed to z.a as a Runnable, so it must be a Runnable or null.
                val ref = first as y_2?
                val str = second as Runnable?
                z.a(
                    ref,
                    str
                )
            }
            4 -> {
                // first must be non-null for this cast. Only the value passed to b may be null.
                val ref = first as z2.e_2.a_2
                val str = second as c2.d_2?
                ref.b(str)
            }
            5 -> {
                val ref = first as SphericalGLSurfaceView?
                val str = second as SurfaceTexture?
                SphericalGLSurfaceView.b(ref, str)
            }
            6 -> {
                val ref = first as v5.l_2.a_2?
                val str = second as Format?
                v5.l_2.a_2.a(ref, str)
            }
            7 -> {
                val ref = first as com.google.firebase.perf.session.gauges.a_2?
                val str = second as Timer?
                com.google.firebase.perf.session.gauges.a_2.b(ref, str)
            }
            8 -> {
                val ref = first as com.google.firebase.perf.session.gauges.d_2?
                val str = second as Timer?
                com.google.firebase.perf.session.gauges.d_2.a(ref, str)
            }
            9 -> {
                val ref = first as DateHelper?
                val str = second as NotifSettings?
                DateHelper.applySettings(ref, str)
            }
            10 -> {
                val ref = first as NewsDetailActivityNew?
                val str = second as ArrayList<*>?
                NewsDetailActivityNew.applyNewsList(
                    ref,
                    str
                )
            }
            11 -> {
                val ref = first as NewsDetailActivityNew?
                val str = second as List<*>?
                NewsDetailActivityNew.applyNewsItems(
                    ref,
                    str
                )
            }
            12 -> {
                val ref = first as ShekarestanDetailActivity?
                val str = second as TblNews?
                ShekarestanDetailActivity.bindNews(ref, str)
            }
            else -> {
                // Both casts are non-null and sit outside the try, so a missing payload throws
                // before invoke runs and is not reported.
                val ref = first as gf.a_2
                val reportingExecutor = second as ir.tapsell.y_2
                // Any Throwable from invoke is wrapped in TapsellUnhandledException and passed to
                // yd.f_2.f.A instead of propagating, so the running thread carries on.
                try {
                    ref.invoke()
                } catch (e: Throwable) {
                    yd.f_2.f.A(
                        TapsellUnhandledException(e),
                        ve.h_2("Thread", reportingExecutor.a())
                    )
                }
            }
        }
    }
}
