/*
 * Converts AdOptions.Native to and from a JSON object with an optional "autoPlay" boolean.
 * fromJson uses a bit mask to record whether the key appeared. If it did, fromJson calls the
 * primary constructor directly. If not, it calls the Kotlin defaults constructor through
 * reflection, so the class's own default applies. The reflected constructor is cached in a
 * volatile field that all calls share.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdOptions_NativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdOptions.Native>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "autoPlay"
    )

    private val autoPlayAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "autoPlay")

    @Volatile
    private var constructorRef: Constructor<AdOptions.Native>? = null

    override fun fromJson(reader: JsonReader): AdOptions.Native {
        // This initial false is only a placeholder; when the key is absent, the mask tells the
        // defaults constructor to ignore it and use the declared default.
        var autoPlay: Boolean? = false
        // All bits set (-1) means every parameter still needs its default; bit 0 stands for
        // autoPlay.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(nameOptions)) {
                0 -> {
                    // An explicit null throws instead of falling back to the default.
                    autoPlay = autoPlayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "autoPlay",
                        "autoPlay", reader
                    )
                    // Clearing bit 0 turns -1 into 0xfffffffe (-2), which is the value tested
                    // below.
                    mask0 = mask0 and 0x1.inv() }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit 0 means autoPlay was present, so the default value is not needed
        return if (mask0 == 0xfffffffe.toInt()) {
            AdOptions.Native(
                autoPlay = autoPlay as Boolean
            )

        } else {
            // The lookup signature is (boolean, int mask, DefaultConstructorMarker); if two
            // threads race, each may look the constructor up, and each stores an equivalent
            // reference.
            val localConstructor: Constructor<AdOptions.Native> = this.constructorRef ?:
                    AdOptions.Native::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // With mask -1, bit 0 is still set, so the constructor uses autoPlay's default of
            // false; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                autoPlay, mask0, null)

        }
    }

    override fun toJson(writer: JsonWriter, value_: AdOptions.Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        // autoPlay is always written, even when it equals the default.
        autoPlayAdapter.toJson(writer, value_.autoPlay)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdOptions.Native)"
}
