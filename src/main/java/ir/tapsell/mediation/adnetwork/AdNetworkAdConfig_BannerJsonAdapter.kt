/*
 * Reads and writes Banner configs as JSON with Moshi, using one adapter per field type, each
 * looked up once when this adapter is built. fromJson scans the object key by key and keeps each
 * parsed value in a nullable local. It creates the Banner only after endObject, and only when all
 * five locals are set. toJson emits adNetwork, zoneId, gapTime, timeout and options in that order,
 * so a round trip keeps every field but drops unknown keys.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import app.util.TimeSpan

@Suppress("unused")
internal class AdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Banner>() {

    /**
     * Positions in this list are the numbers selectName returns and fromJson branches on, so
     * inserting a name shifts every later branch.
     */
    private val jsonOptions = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(
        AdNetwork.Name::class.java,
        emptySet(),
        "adNetwork"
    )

    private val zoneIdAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "zoneId"
    )

    /**
     * This TimeSpan adapter is reused for both gapTime and timeout.
     */
    private val durationAdapter = moshi.adapter<TimeSpan>(
        TimeSpan::class.java,
        emptySet(),
        "gapTime"
    )

    private val optionsAdapter = moshi.adapter<AdOptions>(
        AdOptions::class.java,
        emptySet(),
        "options"
    )


    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: TimeSpan? = null
        var timeout: TimeSpan? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                // Present-but-null values fail here through unexpectedNull; a later duplicate key
                // overwrites an earlier value.
                0 -> adNetwork = adNetworkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "adNetwork",
                        "adNetwork",
                        reader
                    )
                1 -> zoneId = zoneIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                2 -> gapTime = durationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "gapTime",
                        "gapTime",
                        reader
                    )
                3 -> timeout = durationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "timeout",
                        "timeout",
                        reader
                    )
                4 -> options = optionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
                -1 -> {
                    // skipName and skipValue drop an unrecognized key together with its whole
                    // value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are checked in the order written. For example, if both zoneId and
        // timeout are absent, the error names zoneId.
        return AdNetworkAdConfig.Banner(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AdNetworkAdConfig.Banner?
    ) {
        // Writing a null Banner throws NullPointerException; callers that may pass null need the
        // nullSafe() wrapper.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        durationAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        durationAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(AdNetworkAdConfig.Banner)"

}
