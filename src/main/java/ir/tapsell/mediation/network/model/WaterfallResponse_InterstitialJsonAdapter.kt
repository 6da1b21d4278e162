/*
 * Converts WaterfallResponse.Interstitial to and from a JSON object with the keys waterfallId,
 * adType and waterfall, handing each value to an adapter obtained from the given Moshi. fromJson
 * accepts the keys in any order, skips unknown ones, and records in a bit mask whether adType
 * arrived. When adType did not arrive, the object is built through a reflected defaults
 * constructor that is cached in constructorRef. toJson writes all three keys in a fixed order.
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

class WaterfallResponse_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Interstitial>() {

    /**
     * selectName returns the index of a matching key in this list, or -1 for any other name, so
     * this order must match the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType", "waterfall")

    @JvmField
    val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    @JvmField
    val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(), "adType")

    @JvmField
    val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Interstitial::class.java), emptySet(), "waterfall")

    @Volatile
    @JvmField
    var constructorRef: Constructor<WaterfallResponse.Interstitial>? = null

    override fun fromJson(reader: JsonReader): WaterfallResponse.Interstitial {
        reader.beginObject()
        var waterfallId: String? = null
        var adType: AdType? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        // Bit 1 (value 2) tracks the second constructor parameter, adType. Reading that key clears
        // the bit, which turns -1 into 0xfffffffd, or -3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws here, and a repeated key overwrites the earlier value.
                0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waterfallId", "waterfallId", reader
                )
                1 -> {
                    adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "adType", "adType", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waterfall", "waterfall", reader
                )
            }
        }
        reader.endObject()
        // This is true only after key 1 has set a non-null adType, which is why the cast below
        // holds and the plain constructor can be used.
        return if (mask0 == 0xfffffffd.toInt()) {
            WaterfallResponse.Interstitial(
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                    "waterfallId", reader),
                    adType = adType as AdType,
                    waterfall = waterfall ?: throw Util.missingProperty("waterfall",
                    "waterfall", reader)
            )
        } else {
            // adType's bit is still set, so the Kotlin defaults constructor, which takes the mask
            // and a DefaultConstructorMarker, supplies adType's declared default.
            val localConstructor = constructorRef ?:
            WaterfallResponse.Interstitial::class.java.getDeclaredConstructor(String::class.java,
                    AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
                    reader),
                    adType,
                    waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Interstitial?) {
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
     * The capacity of 52 is the exact length of the result: 21 characters for the prefix, 30 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Interstitial").append(')')
    }
}
