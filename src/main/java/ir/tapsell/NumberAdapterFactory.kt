/*
 * Moshi factory that wraps the Double adapter, so JSON numbers come back as Long when whole and as
 * Double when they contain a point. Every other type falls through by returning null.
 */
package ir.tapsell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class NumberAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type == Double::class || type == Double::class.javaObjectType) {
            // nextAdapter skips this factory to get the default Double adapter.
            val   delegate: JsonAdapter<Any> = moshi.nextAdapter(this, type, annotations)
            return NumberAdapter(delegate)
        }
        return null
    }

    // Reads whole numbers as Long and numbers with a decimal point as Double.
    class NumberAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? {
            val tk = reader.peek()
            // Non-number tokens, such as null or strings, go to the delegate unchanged.
            if (tk != JsonReader.Token.NUMBER) return delegate.fromJson(reader)
            val str = reader.nextString()
            // "3" gives 3L and "3.5" gives 3.5. An exponent with no point, such as 1e5, goes to
            // toLong, which throws NumberFormatException.
            return if (str.contains(".")) str.toDouble() else str.toLong()
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            delegate.toJson(writer, value)
        }
    }
}
