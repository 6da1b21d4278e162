/*
 * Converts DeviceModel to and from a JSON object with thirteen keys, using Moshi delegate adapters
 * that are fetched once per value type. fromJson matches each key against a fixed list of names,
 * keeps the value in a local variable and clears that key's bit in an int mask. After the loop,
 * the mask decides which constructor builds the object: the plain one when every key was read, or
 * a reflective one that fills each missing field with DeviceModel's own default. toJson writes all
 * thirteen keys in one fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceModel>() {
  /**
   * selectName returns a name's index in this list, and each when branch in fromJson is numbered
   * to match it. Reordering or inserting names means renumbering those branches and their mask
   * bits. Matching is exact and case-sensitive, so "Architecture" must arrive with a capital A.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("model", "family", "Architecture",
      "manufacturer", "orientation", "brand", "memory_size", "free_memory", "low_memory",
      "simulator", "screen_density", "screen_dpi", "screen_resolution")

  /**
   * This one nullable String adapter serves all eight string fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "model")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "memorySize")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "lowMemory")

  /**
   * Unlike booleanAdapter, this adapter is for the primitive Boolean type, and the simulator
   * branch turns a null result into an error instead of storing it.
   */
  private val booleanAdapter2: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "simulator")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "screenDensity")

  @Volatile
  private var constructorRef: Constructor<DeviceModel>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DeviceModel").append(')') }

  override fun fromJson(reader: JsonReader): DeviceModel {
    // mask0 starts with all bits set. Reading key index n clears bit n, so after the loop any bit
    // still set marks a key that never appeared. A repeated key overwrites the earlier value and
    // clears the same bit again.
    var mask0 = -1
    var model: String? = null
    var family: String? = null
    var architecture: String? = null
    var manufacturer: String? = null
    var orientation: String? = null
    var brand: String? = null
    var memorySize: Long? = null
    var freeMemory: Long? = null
    var lowMemory: Boolean? = null
    // false is only a placeholder for when the key is absent. In that case bit 9 stays set, and
    // the defaults constructor ignores this argument.
    var simulator: Boolean? = false
    var screenDensity: Int? = null
    var screenDpi: String? = null
    var screenResolution: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          model = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          family = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          architecture = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          manufacturer = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          orientation = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          brand = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          memorySize = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          freeMemory = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lowMemory = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // A JSON null for simulator fails with a data error that names both the property and the
          // key. The other twelve fields accept null.
          simulator = booleanAdapter2.fromJson(reader) ?: throw Util.unexpectedNull("simulator",
              "simulator", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          screenDensity = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          screenDpi = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          screenResolution = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has only the low 13 bits cleared, meaning all 13 keys were read, so the plain
    // constructor receives a real value for every parameter. Example: input containing only
    // "model" leaves mask0 = 0xfffffffe, with bits 1 to 12 still set, so the else branch runs.
    return if (mask0 == 0xffffe000.toInt()) {
      DeviceModel(
          model = model,
          family = family,
          architecture = architecture,
          manufacturer = manufacturer,
          orientation = orientation,
          brand = brand,
          memorySize = memorySize,
          freeMemory = freeMemory,
          lowMemory = lowMemory,
          simulator = simulator!!,
          screenDensity = screenDensity,
          screenDpi = screenDpi,
          screenResolution = screenResolution
      )
    } else {
      // The parameter types follow DeviceModel's thirteen properties in order, then an int mask
      // and the marker type. In newInstance, mask0 fills the int slot and the trailing null fills
      // the marker slot. Each set bit makes the matching parameter take its declared default
      // instead of the value passed in.
      val localConstructor: Constructor<DeviceModel> = this.constructorRef ?: DeviceModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          model,
          family,
          architecture,
          manufacturer,
          orientation,
          brand,
          memorySize,
          freeMemory,
          lowMemory,
          simulator,
          screenDensity,
          screenDpi,
          screenResolution,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DeviceModel?) {
    // A null DeviceModel is refused here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same spelling fromJson expects, including "Architecture". Null
    // properties go through the nullable adapters, and whether their keys appear depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.name("family")
    stringAdapter.toJson(writer, value.family)
    writer.name("Architecture")
    stringAdapter.toJson(writer, value.architecture)
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value.manufacturer)
    writer.name("orientation")
    stringAdapter.toJson(writer, value.orientation)
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("memory_size")
    longAdapter.toJson(writer, value.memorySize)
    writer.name("free_memory")
    longAdapter.toJson(writer, value.freeMemory)
    writer.name("low_memory")
    booleanAdapter.toJson(writer, value.lowMemory)
    writer.name("simulator")
    booleanAdapter2.toJson(writer, value.simulator)
    writer.name("screen_density")
    intAdapter.toJson(writer, value.screenDensity)
    writer.name("screen_dpi")
    stringAdapter.toJson(writer, value.screenDpi)
    writer.name("screen_resolution")
    stringAdapter.toJson(writer, value.screenResolution)
    writer.endObject()
  }
}
