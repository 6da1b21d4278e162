/*
 * Maps Interstitial configs to and from JSON objects through Moshi. Parsing collects up to five
 * known keys, in any order, into nullable locals and skips every other key. Only after the closing
 * brace does it check that all five were seen, and then it constructs the instance. Writing emits
 * all five keys in one fixed order, using the same field adapters, which are obtained from Moshi
 * once per adapter instance.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import app.util.TimeSpan

@Suppress("unused")
internal class AdNetworkAdConfig_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Interstitial>() {

    /**
     * The index of each name here is what selectName returns for it, so the when branches 0 to 4
     * in fromJson depend on this order.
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
     * gapTime and timeout are both TimeSpan values and share this adapter.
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


    /**
     * Keys may arrive in any order. For {"zoneId":"z","adNetwork":...}, selectName yields 1 and
     * then 0, and each branch fills its own local.
     */
    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial {
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: TimeSpan? = null
        var timeout: TimeSpan? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                // A JSON null for a known key throws immediately via unexpectedNull instead of
                // being left for the missing-key check.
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
                    // Both calls are needed. skipName consumes the unmatched key and skipValue
                    // consumes its value, which keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required; the first absent one, in argument order, throws
        // missingProperty.
        return AdNetworkAdConfig.Interstitial(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AdNetworkAdConfig.Interstitial?
    ) {
        // Null input throws instead of writing null; use nullSafe() to allow it.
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

    override fun toString() = "GeneratedJsonAdapter(AdNetworkAdConfig.Interstitial)"

}
