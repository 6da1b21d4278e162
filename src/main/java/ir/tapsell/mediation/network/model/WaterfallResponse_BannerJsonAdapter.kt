/*
 * Reads and writes WaterfallResponse.Banner as a JSON object with waterfallId, adType and
 * waterfall. fromJson requires waterfallId and waterfall and treats adType as optional, with bit 1
 * of a mask recording whether it was read. It uses the direct constructor when adType was read and
 * a cached reflective defaults constructor when it was not. toJson writes all three keys in a
 * fixed order.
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

public class WaterfallResponse_BannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallResponse.Banner>() {
  /**
   * selectName returns the index into this list, which must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val waterfallIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "adType")

  /**
   * Decodes the waterfall array element by element as RawAdNetworkAdConfig.Banner.
   */
  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Banner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall")

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("WaterfallResponse.Banner")
    append(')')
  }

  @Volatile
  private var cachedConstructor: Constructor<WaterfallResponse.Banner>? = null

  override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {
    reader.beginObject()
    var waterfallId: String? = null
    var adType: AdType? = null
    var waterfall: List<RawAdNetworkAdConfig.Banner>? = null
    // Only bit 1, for adType, is ever cleared; waterfallId and waterfall have no defaults and get
    // no bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          waterfallId = waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "waterfallId", "waterfallId", reader)
        }

        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType",
              "adType", reader)
          // Reached only after a non-null adType, so a cleared bit means adType holds a value.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, so this holds exactly when adType was read. Example: a
    // body without adType leaves mask0 at -1, and the defaults constructor then sets adType to
    // AdType.BANNER.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallResponse.Banner(waterfallId ?: throw Util.missingProperty("waterfallId",
          "waterfallId", reader),
          adType as AdType, waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor and pass a bit mask indicating
      // which parameters are present
      @Suppress("UNCHECKED_CAST")
      val constructor = this.cachedConstructor ?: WaterfallResponse.Banner::class.java.getDeclaredConstructor(
          String::class.java, AdType::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // Required properties are checked here as well, so a missing waterfallId or waterfall throws
      // before construction.
      val result = constructor.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null // DefaultConstructorMarker
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value: WaterfallResponse.Banner?) {
    // Null values are not written; wrap the adapter with nullSafe() for nullable output.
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
}
