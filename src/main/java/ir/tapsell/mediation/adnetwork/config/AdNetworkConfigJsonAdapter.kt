/*
 * Turns JSON objects into AdNetworkConfig values and back. fromJson reads keys in any order into
 * locals and keeps a bit mask of which defaulted parameters were present. It then uses the plain
 * constructor when both were given, or otherwise the mask-taking constructor, which it finds by
 * reflection and caches. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import app.util.TimeSpan
import java.lang.reflect.Constructor

public class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig?>() {
    @Volatile
    private var constructorRef: Constructor<AdNetworkConfig>? = null

    /**
     * The position of each name here is the index selectName returns, so it must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")

    private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.javaObjectType,
        emptySet(), "name"
    )

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.javaObjectType,
        emptySet(), "key"
    )

    private val appIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.javaObjectType,
        emptySet(), "id"
    )

    private val timeoutAdapter: JsonAdapter<TimeSpan> = moshi.adapter(
        TimeSpan::class.javaObjectType,
        emptySet(), "timeout"
    )

    override fun fromJson(reader: JsonReader): AdNetworkConfig {
        var name: AdNetwork.Name? = null
        var key: String? = null
        var appId: String? = null
        var timeout: TimeSpan? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                1 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "key", "appKey", reader
                )
                2 -> {
                    appId = appIdAdapter.fromJson(reader)
                    // Clears bit 2 (value 4) for the third parameter, id, even when the JSON value
                    // is null, so an explicit null is kept instead of the default.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeout", "timeout", reader
                    )
                    // Clears bit 3 (value 8) for timeout; a JSON null has already thrown, so a
                    // cleared bit means timeout is non-null.
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 4 and 8 cleared is -13: both id and timeout were present, so no defaults
        // are needed and the cast of timeout holds. With only timeout present the mask is -9 and
        // the reflective path runs.
        if (mask0 == -13) {
            return AdNetworkConfig(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                key = key ?: throw Util.missingProperty("key", "appKey", reader),
                id = appId,
                timeout = timeout as TimeSpan
            )
        } else {
            // Defaults are filled in by the synthetic constructor that takes the mask.
            val localConstructor: Constructor<AdNetworkConfig> = this.constructorRef
                ?: AdNetworkConfig::class.java.getDeclaredConstructor(
                    AdNetwork.Name::class.java,
                    String::class.java,
                    String::class.java,
                    TimeSpan::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes the mask plus a null marker. For an object with only name and appKey the mask
            // stays -1, so id and timeout take their defaults, giving a one-minute timeout.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                key ?: throw Util.missingProperty("key", "appKey", reader),
                appId,
                timeout,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        keyAdapter.toJson(writer, value.key)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AdNetworkConfig").append(')')
    }
}
