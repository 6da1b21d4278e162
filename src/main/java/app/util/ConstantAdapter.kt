/*
 * Moshi adapter that skips whatever JSON value it reads and returns a fixed constant, and writes
 * any value as an empty object.
 */
package app.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ConstantAdapter(private val constant: Any?) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        // Skipping consumes the whole value, nested or not, so the reader moves on to the next
        // token.
        reader.skipValue()
        return constant
    }


    override fun toJson(writer: JsonWriter, value: Any?) {
        writer.beginObject()
        writer.endObject()
    }
}
