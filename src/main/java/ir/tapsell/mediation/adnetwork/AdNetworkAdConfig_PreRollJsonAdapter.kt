/*
 * Converts a PreRoll ad config to and from a JSON object with five keys, all of which are
 * required. Each value is handled by an adapter that is fetched once from the Moshi instance at
 * construction. fromJson reads keys in any order into nullable locals, then checks that all five
 * were seen before it builds the object. toJson writes the same five keys in a fixed order. Both
 * timing fields go through the one TimeSpan adapter.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.TimeSpan

class AdNetworkAdConfig_PreRollJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.PreRoll>() {
    /**
     * selectName returns the index of a key in this list, from 0 to 4, and the when branches in
     * fromJson depend on that order, so reordering the list changes which branch handles each key.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "adNetwork", "zoneId", "gapTime", "timeout", "options"
    )

    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java,
        emptySet(), "adNetwork"
    )

    private val zoneIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "zoneId")

    private val gapTimeAdapter = moshi.adapter<TimeSpan>(TimeSpan::class.java, emptySet(), "gapTime")

    private val optionsAdapter = moshi.adapter<AdOptions>(AdOptions::class.java, emptySet(), "options")

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: TimeSpan? = null
        var timeout: TimeSpan? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {

            // Unknown keys give -1 and are skipped together with their value, so extra fields do
            // not break parsing; if a known key appears twice, the later value overwrites the
            // earlier one.
            when (reader.selectName(nameOptions)) {
                // A key that is present with an explicit JSON null throws at once; this is a
                // different error from the key being absent, which is checked after the loop.
                0 -> adNetwork =
                    adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adNetwork",
                        "adNetwork", reader
                    )

                1 -> zoneId = zoneIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = gapTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)

                // timeout is a TimeSpan, so it is read with the same adapter as gapTime.
                3 -> timeout = gapTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeout", "timeout", reader)

                4 -> options = optionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("options_", "options", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key that never appeared leaves its local null, and missingProperty throws; for
        // example, an object that has the first four keys but no options fails here instead of
        // taking a default.
        adNetwork = adNetwork
            ?: throw Util.missingProperty("adNetwork", "adNetwork", reader)
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader)
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader)
        options = options ?: throw Util.missingProperty("options_", "options", reader)

        return AdNetworkAdConfig.PreRoll(
            adNetwork,
            zoneId,
            gapTime,
            timeout,
            options
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.PreRoll?) {
        // A null value is rejected; callers that need null output must wrap the adapter with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written without conditions, in declaration order, so this output
        // passes fromJson's presence checks as long as the nested adapters round-trip.
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        gapTimeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        gapTimeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.PreRoll)"
}
