/*
 * Converts Native configs to and from JSON with Moshi, including the optional nativeVideoOnly
 * flag. fromJson reads six known keys into locals and records in constructorMask whether
 * nativeVideoOnly was present. If it was, the Native constructor is called directly. If not,
 * Kotlin's default-argument constructor is found by reflection, cached in constructorRef, and
 * called with the mask so the declared default of false applies.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import app.util.TimeSpan

@Suppress("unused")
internal class AdNetworkAdConfig_NativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Native>() {

    /**
     * nativeVideoOnly is index 4 here, matching branch 4 in fromJson. Separately, it is also
     * constructor parameter 4, which is why bit 0x10 marks it in the mask.
     */
    private val jsonOptions = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "nativeVideoOnly",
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

    private val durationAdapter = moshi.adapter<TimeSpan>(
        TimeSpan::class.java,
        emptySet(),
        "gapTime"
    )

    /**
     * The primitive boolean type is requested, matching the non-null Boolean property.
     */
    private val nativeVideoOnlyAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "nativeVideoOnly"
    )

    private val nativeOptionsAdapter = moshi.adapter<AdOptions.Native>(
        AdOptions.Native::class.java,
        emptySet(),
        "options"
    )


    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
        // -1 has every bit set, meaning every defaultable parameter still needs its default; only
        // bit 4 is ever cleared below.
        var constructorMask = -1
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: TimeSpan? = null
        var timeout: TimeSpan? = null
        // false is only a placeholder here. When the key is absent, the default constructor
        // receives this value but ignores it, because bit 4 is still set.
        var nativeVideoOnly: Boolean? = false
        var options: AdOptions.Native? = null
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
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
                4 -> {
                    nativeVideoOnly = nativeVideoOnlyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nativeVideoOnly",
                            "nativeVideoOnly",
                            reader
                        )
                    // A cleared bit 4 tells that nativeVideoOnly was read and needs no default
                    constructorMask = constructorMask and 0x10.inv()
                }
                5 -> options = nativeOptionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "options_",
                        "options",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With the key present, 0xFFFFFFFF and 0x10.inv() gives 0xFFFFFFEF, which equals
        // 0x10.inv(). So the plain constructor runs, and nativeVideoOnly!! cannot fail because
        // branch 4 assigned a non-null value.
        if (constructorMask == 0x10.inv()) {
            return AdNetworkAdConfig.Native(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                nativeVideoOnly = nativeVideoOnly!!,
                options = options ?: throw Util.missingProperty("options_", "options", reader)
            )
        } else {
            // Reached when nativeVideoOnly never appeared. Bit 4 is still set, so Kotlin uses the
            // default false. The trailing null fills the DefaultConstructorMarker slot this
            // constructor form requires.
            @Suppress("UNCHECKED_CAST")
            return constructor!!.newInstance(
                /* adNetwork = */ adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                /* zoneId = */ zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                /* gapTime = */ gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                /* timeout = */ timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                /* nativeVideoOnly = */ nativeVideoOnly,
                /* options = */ options ?: throw Util.missingProperty("options_", "options", reader),
                /* constructorMask = */ constructorMask,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AdNetworkAdConfig.Native?
    ) {
        // Null input throws; nullSafe() is required for nullable writes.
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
        writer.name("nativeVideoOnly")
        // The flag is written even when it equals its default, so output always carries six keys.
        nativeVideoOnlyAdapter.toJson(writer, value_.nativeVideoOnly)
        writer.name("options")
        nativeOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(AdNetworkAdConfig.Native)"

    /**
     * Volatile, so a constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkAdConfig.Native>? = null

    /**
     * The lookup runs only while nothing is cached. Two threads arriving together may each do it,
     * and the later write stays in constructorRef.
     */
    private val constructor: Constructor<AdNetworkAdConfig.Native>
        get(): Constructor<AdNetworkAdConfig.Native> {
            var result: Constructor<AdNetworkAdConfig.Native>? = this.constructorRef
            if (result != null) return result
            kotlin.run {
                // The types must list Native's constructor parameters in order, followed by the
                // int mask and the marker type. getDeclaredConstructor throws
                // NoSuchMethodException if they disagree.
                result = AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(AdNetwork.Name::class.java, String::class.java, TimeSpan::class.java, TimeSpan::class.java, Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                    this@AdNetworkAdConfig_NativeJsonAdapter.constructorRef = this
                }
            }
            return result!!
        }

}
