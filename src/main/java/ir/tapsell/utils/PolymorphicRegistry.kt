/*
 * Registered as a Moshi factory, it builds one adapter when Moshi asks for exactly the base type
 * with no qualifier. Reading peeks ahead to find the tag without moving the main reader, then
 * returns a registered object or delegates to that subtype's adapter. Writing emits the tag first,
 * then flattens the subtype's own fields into the same JSON object. Subtypes must be added before
 * Moshi calls create, because create copies their adapters into a map once. The objects map and
 * the default are read on every call.
 */
package ir.tapsell.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * A Moshi factory for a sealed family read and written by a tag field ([labelKey]): each tag names
 * a subclass (read with its own adapter) or a stateless object (no other fields). An unknown tag
 * reads as the default value when one is set, else fails.
 */
class PolymorphicRegistry<T : Any> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String
) : JsonAdapter.Factory {
    /**
     * Insertion-ordered, so the error message lists tags in the order they were registered.
     */
    private val subtypes = LinkedHashMap<String, Class<out T>>()
    private val objects = LinkedHashMap<String, T>()
    private var defaultValue: T? = null
    /**
     * Kept apart from defaultValue, so that setDefaultValue(null) makes unknown tags read as null
     * instead of failing.
     */
    private var hasDefault = false

    fun addSubtype(subtype: Class<out T>, label: String) {
        subtypes[label] = subtype
    }

    fun addObjectSubtype(instance: T, label: String) {
        objects[label] = instance
    }

    fun setDefaultValue(value: T?) {
        defaultValue = value
        hasDefault = true
    }

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories. Any annotation means a qualified
        // request, which this factory does not serve.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // A subclass's raw type is not baseType, so this factory declines it, and Moshi's own
        // adapter is used without recursion.
        val adapters = subtypes.mapValues { moshi.adapter<Any>(it.value) }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Any>()
                // peekJson reads a copy, so the main reader stays at the start of the object. If
                // the tag is absent, label is null and the lookups below both miss.
                val label = reader.peekJson().use { peeked ->
                    var found: String? = null
                    peeked.beginObject()
                    while (peeked.hasNext()) {
                        if (peeked.nextName() == labelKey) {
                            found = peeked.nextString()
                            break
                        }
                        peeked.skipValue()
                    }
                    found
                }
                // A stateless object has no other fields; the whole JSON object is consumed and
                // the shared instance is returned.
                objects[label]?.let {
                    reader.skipValue()
                    return it
                }
                val adapter = adapters[label]
                if (adapter == null) {
                    if (hasDefault) {
                        reader.skipValue()
                        return defaultValue
                    }
                    // For example, with tags "a" and "b" registered, no default, and an input of
                    // {"type":"c"}, this throws: Expected one of [a, b] for key 'type' but found
                    // 'c'.
                    throw JsonDataException("Expected one of ${subtypes.keys + objects.keys} for key '$labelKey' but found '$label'")
                }
                return adapter.fromJson(reader)
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Compared by identity, so an equal but distinct instance does not match an object
                // tag.
                val objectLabel = objects.entries.firstOrNull { it.value === value }?.key
                // The exact class is tried before isInstance, so a registered subclass wins over
                // its registered superclass. Among isInstance matches, the first one registered
                // wins.
                val label = objectLabel
                    ?: subtypes.entries.firstOrNull { it.value == value.javaClass }?.key
                    ?: subtypes.entries.firstOrNull { it.value.isInstance(value) }?.key
                    ?: throw IllegalArgumentException("${value.javaClass} is not registered under $baseType")
                writer.beginObject()
                writer.name(labelKey).value(label)
                // An object subtype is written as the tag alone, for example {"type":"a"}.
                if (objectLabel == null) {
                    // Flattening turns the subtype adapter's own beginObject and endObject into
                    // no-ops. Its fields join the tag, as in {"type":"b","x":1}.
                    val token = writer.beginFlatten()
                    adapters.getValue(label).toJson(writer, value)
                    writer.endFlatten(token)
                }
                writer.endObject()
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>, labelKey: String) = PolymorphicRegistry(baseType, labelKey)
    }
}
