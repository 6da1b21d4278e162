/*
 * Reads and writes a Rewarded ad config as a JSON object whose five keys must all be present and
 * non-null. fromJson collects values into nullable locals in any key order and builds the object
 * only after the closing brace. toJson writes every key in a fixed order. Each value goes through
 * an adapter that is looked up once from the Moshi instance, and timeout reuses the TimeSpan
 * adapter made for gapTime. The logic matches the PreRoll adapter key for key; only the
 * constructed type differs.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.TimeSpan

class AdNetworkAdConfig_RewardedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Rewarded>() {
    /**
     * The when branches below rely on selectName returning the position of a matching key in this
     * list.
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

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Rewarded {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: TimeSpan? = null
        var timeout: TimeSpan? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {

            // -1 marks a key that is not in the list; its name and value are skipped, so
            // unrecognised fields are allowed, and a repeated known key keeps its last value.
            when (reader.selectName(nameOptions)) {
                // A present key with a null value fails right away through unexpectedNull, before
                // the missing-property checks run.
                0 -> adNetwork =
                    adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adNetwork",
                        "adNetwork", reader
                    )

                1 -> zoneId = zoneIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = gapTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)

                // Parsed with gapTimeAdapter because both fields are TimeSpan.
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

        // The checks run in field order, so if both zoneId and options are missing, the error
        // names zoneId first.
        adNetwork = adNetwork
            ?: throw Util.missingProperty("adNetwork", "adNetwork", reader)
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader)
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader)
        options = options ?: throw Util.missingProperty("options_", "options", reader)

        return AdNetworkAdConfig.Rewarded(
            adNetwork,
            zoneId,
            gapTime,
            timeout,
            options
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Rewarded?) {
        // Null input throws NullPointerException; a nullSafe() wrapper is needed to write nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No key is left out or written conditionally, so the output still passes fromJson's
        // presence checks.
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

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.Rewarded)"
}
