/*
 * Converts AdNetworkFillResponse to and from JSON with Moshi, handing each property to an adapter
 * obtained once from the Moshi instance. Reading gathers properties into locals while a bitmask
 * records which defaulted ones appeared, then builds the object directly or through the reflective
 * defaults constructor. Writing emits all five properties in a fixed order, and a null object or
 * null non-nullable value raises an exception.
 */
package ir.tapsell.mediation.ad.request

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import app.util.TimeSpan

public class AdNetworkFillResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdNetworkFillResponse>() {
  /**
   * The index of each name is the case number selectName returns in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
      "errorMessage", "subNetworksResponse")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
      moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

  private val latencyAdapter: JsonAdapter<TimeSpan?> = moshi.adapter(TimeSpan::class.java,
      emptySet(), "latency")

  private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "subNetworksResponse")

  /**
   * Caches the defaults constructor after its first lookup; volatile so other threads see it, and
   * a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkFillResponse>? = null

  override fun fromJson(reader: JsonReader): AdNetworkFillResponse? {
    var name: String? = null
    var status: AdNetworkFillStatus? = null
    var latency: TimeSpan? = null
    var errorMessage: String? = null
    var subNetworksResponse: List<AdNetworkFillResponse>? = null
    // Bits 1 to 4 stand for status, latency, errorMessage and subNetworksResponse; all start set,
    // and each is cleared when its name is read, even if the nullable ones hold JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Name has no default and so no mask bit; its absence is only caught after the loop.
          name = this.nameAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          status = this.statusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          latency = this.latencyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          errorMessage = this.errorMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          subNetworksResponse = this.subNetworksResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means bits 1 to 4 are all cleared, so every defaulted property was read; the
    // casts hold because the status and subNetworksResponse branches reject nulls.
    return if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AdNetworkFillResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        status = status as AdNetworkFillStatus,
        latency = latency,
        errorMessage = errorMessage,
        subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdNetworkFillResponse> = this.constructorRef ?:
          AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java,
              AdNetworkFillStatus::class.java, TimeSpan::class.java, String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Still-set mask bits tell the constructor which parameters take their defaults, e.g.
      // reading only name and status leaves 0xfffffffd, so latency, errorMessage and
      // subNetworksResponse get defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          status,
          latency,
          errorMessage,
          subNetworksResponse,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property through its adapter in declaration order, including latency or
   * errorMessage when they are null.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.nameAdapter.toJson(writer, value_.name)
    writer.name("status")
    this.statusAdapter.toJson(writer, value_.status)
    writer.name("latency")
    this.latencyAdapter.toJson(writer, value_.latency)
    writer.name("errorMessage")
    this.errorMessageAdapter.toJson(writer, value_.errorMessage)
    writer.name("subNetworksResponse")
    this.subNetworksResponseAdapter.toJson(writer, value_.subNetworksResponse)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')') }
}
