/*
 * Serializes WaterfallResponse.Rewarded to a JSON object with waterfallId, adType and waterfall
 * and parses it back, delegating every value to an adapter built from the given Moshi. During
 * parsing, names can come in any order and unknown names are skipped. mask0 records whether adType
 * was present, which picks either the direct constructor or a reflected defaults constructor that
 * is cached in constructorRef after its first lookup. Serialization always writes all three names.
 */
package ir.tapsell.mediation.network.model

import types.AdType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaterfallResponse_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallResponse.Rewarded>() {

    /**
     * The indices returned by selectName follow this order, and -1 means the name is not listed.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")

    @JvmField
    val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    @JvmField
    val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(), "adType")

    @JvmField
    val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Rewarded::class.java), emptySet(), "waterfall")

    /**
     * This stays null until fromJson first needs the defaults constructor.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<WaterfallResponse.Rewarded>? = null

    override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
        reader.beginObject()
        var waterfallId: String? = null
        var adType: AdType? = null
        var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
        // Bit 1 (value 2) belongs to adType, so after that key is read, -1 and 0xfffffffd leaves
        // -3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> {
                    // A JSON null throws before the mask is touched, so a cleared bit always means
                    // a non-null adType was stored.
                    adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
            }
        }
        reader.endObject()
        // A missing waterfallId or waterfall throws on either branch, and only adType may be
        // absent.
        return if (mask0 == 0xfffffffd.toInt()) {
            WaterfallResponse.Rewarded(
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    adType = adType as AdType,
                    waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
            )
        } else {
            // The mask and the DefaultConstructorMarker select the constructor that applies
            // adType's default for its still-set bit.
            val localConstructor = constructorRef ?: WaterfallResponse.Rewarded::class.java.getDeclaredConstructor(
                    String::class.java, AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    adType,
                    waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Rewarded?) {
        // Moshi's nullSafe() wrapper handles null before this adapter is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        waterfallIdAdapter.toJson(writer, value.waterfallId)
        writer.name("adType")
        adTypeAdapter.toJson(writer, value.adType)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    /**
     * 48 is 21 prefix characters plus 26 for the class name plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')')
    }
}
