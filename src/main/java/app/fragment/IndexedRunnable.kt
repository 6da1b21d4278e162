/*
 * Packs a deferred call into a Runnable, where an integer kind picks the target call and the two
 * untyped values become its arguments. The values are cast only inside run(), so a kind paired
 * with the wrong values is accepted at construction and fails with ClassCastException only when
 * the runnable executes. Kinds 1 to 15 each map to one fixed call. Any other value, such as 0 or
 * -1, falls to the default branch, which runs a wrapped Runnable and reports anything it throws
 * instead of letting it escape.
 */
package app.fragment

import android.content.Context
import android.location.LocationManager
import androidx.room.c_2
import androidx.work.impl.m0_2
import com.adivery.sdk.LocationJobService
import com.adivery.sdk.h0_2
import com.adivery.sdk.o0_2
import com.adivery.sdk.q0_2
import com.adivery.sdk.s_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.config.w_2
import com.google.firebase.perf.session.gauges.a_2
import com.google.firebase.perf.session.gauges.d_2
import com.google.firebase.perf.util.Timer
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity
import com.talnenix.latestnews.sport.fragments.LiveFragmentSub
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound
import com.talnenix.latestnews.sport.model.TableStageModel
import news.LocaleHelper
import app.vast.parser.VmapLoader
import ir.tapsell.TapsellUnhandledException
import java.util.Arrays
import kotlin.jvm.internal.y_2
import logging.Logger
import parsing.ParseException
import app.core.NameValuePair

// Runs one of several deferred actions, selected by [kind], on the two captured values.
class IndexedRunnable(private val kind: Int, private val first: Any, private val second: Any) :
    Runnable {
    override fun run() {
        // Each branch casts first and second to the types its target takes. Casts to generic types
        // such as List<String> check only the outer class, so a wrong element type shows up later
        // inside the target.
        when (kind) {
            1 -> {
                val source = first as c_2
                val tables = second as Array<*>
                // Spreads a copy of the full array, all tables.size elements, as the vararg of
                // i().
                source.e().i(*Arrays.copyOf(tables as Array<out String>, tables.size))
            }

            2 -> {
                m0_2.a(first as m0_2, second as ListenableFuture<*>)
            }


            3 -> {
                LocationJobService.a(first as LocationManager, second as LocationJobService)
            }

            4 -> {
                h0_2.a(first as y_2, second as Runnable)
            }

            5 -> {
                com.adivery.sdk.m0_2.b(first as com.adivery.sdk.m0_2, second as String)
            }

            6 -> {
                o0_2.b(first as o0_2, second as String)
            }

            7 -> {
                q0_2.a(first as q0_2, second as s_2)
            }

            8 -> {
                (first as VmapLoader.Listener).onError((second as ParseException).message)
            }

            9 -> {
                w_2.a(first as w_2, second as Context)
            }

            10 -> {
                a_2.a(first as a_2, second as Timer)
            }

            11 -> {
                d_2.b(first as d_2, second as Timer)
            }

            12 -> {
                LocaleHelper.onListLoaded(first as LocaleHelper, second as List<String>)
            }

            13 -> {
                ShekarestanDetailActivity.loadAdWebView(
                    first as ShekarestanDetailActivity,
                    second as TblNews
                )
            }

            14 ->{
                LiveFragmentSub.handleResponse(first as LiveFragmentSub, second as String)
            }

            15 ->{
                TableFragmentSubRound.showStage( first as TableFragmentSubRound, second as TableStageModel.Stage)
            }

            else -> {
                val command = first as Runnable
                val executor = second as ir.tapsell.y_2
                // Any Throwable from the command, Errors included, is caught here and does not
                // leave run(). It is wrapped in TapsellUnhandledException and reported with the
                // value of executor.a() under the key Thread.
                try {
                    command.run()
                } catch (error: Throwable) {
                    val threadName = executor.a()
                    Logger.instance.reportException(
                        TapsellUnhandledException(error),
                        NameValuePair("Thread", threadName)
                    )
                }
            }

        }

    }
}
