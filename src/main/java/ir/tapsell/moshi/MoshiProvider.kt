/*
 * Holds one Moshi instance with number, time-unit and date adapters registered, hands out adapters
 * from it, and lets callers rebuild it with extra builder settings.
 */
package ir.tapsell.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.util.TimeUnitAdapterFactory
import ir.tapsell.NumberAdapterFactory
import ir.tapsell.mediation.report.Report
import java.lang.reflect.Type

class MoshiProvider {

    var moshi: Moshi = Moshi.Builder()
        .add(NumberAdapterFactory())
        .add(TimeUnitAdapterFactory)
        .add(DateAdapter())
        .build()
        private set

    /**
     * This is fetched from the current moshi on every access, so it reflects later configure
     * calls.
     */
    internal val reportAdapter: JsonAdapter<Report>
        get() = moshi.adapter(Report::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T> getAdapter(type: Type): JsonAdapter<T> = moshi.adapter<T>(type)

    fun configure(enhancer: Moshi.Builder.() -> Unit) {
        // Builds on the current instance, so earlier additions carry over, while adapters obtained
        // before this call keep the old setup.
        moshi = moshi.newBuilder().apply(enhancer).build()
    }
}
