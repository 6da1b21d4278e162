/*
 * Reads and writes AdNetworksConfigResponse, whose only JSON key adNets holds a list that a list
 * adapter obtained from Moshi decodes into RawAdNetworkConfig values.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AdNetworksConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworksConfigResponse?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adNets")

    /**
     * MutableList maps to java.util.List, so Moshi supplies its collection adapter for
     * List<RawAdNetworkConfig>, with the element adapter from the same Moshi instance.
     */
    private val listAdapter: JsonAdapter<List<RawAdNetworkConfig>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            RawAdNetworkConfig::class.java
        ),
        emptySet(), "adNetworks"
    )

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
        var adNetworks: List<RawAdNetworkConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list throws unexpectedNull; an empty array is accepted and yields an
                // empty list.
                0 -> adNetworks = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adNetworks", "adNets", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing adNets key throws missingProperty, so every response carries a list.
        return AdNetworksConfigResponse(
            adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks", "adNets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdNetworksConfigResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("adNets")
        listAdapter.toJson(writer, value.adNetworks)
        writer.endObject()
    }

    /**
     * 21 + 24 + 1 = 46 characters, the exact length of the built text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworksConfigResponse").append(')')
    }
}
