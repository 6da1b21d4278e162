package ir.tapsell

import app.json.AdapterRegistry
import app.json.JsonInput
import app.json.JsonOutput
import app.json.TypeAdapter
import java.lang.reflect.Type

class NumberAdapterFactory : TypeAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation?>, moshi: AdapterRegistry): TypeAdapter<*>? {
        // Only Double types are handled. Returning null lets the registry try other factories.
        if (type == Double::class || type == Double::class.javaObjectType) {
            val   delegate: TypeAdapter<Any> = moshi.nextAdapter(this, type, annotations)
            return NumberAdapter(delegate)
        }
        return null
    }

    // Reads whole numbers as Long and numbers with a decimal point as Double.
    class NumberAdapter(private val delegate: TypeAdapter<Any>) : TypeAdapter<Any>() {
        override fun read(reader: JsonInput): Any? {
            val tk = reader.peek()
            if (tk != JsonInput.Token.NUMBER) return delegate.read(reader)
            val str = reader.nextString()
            // "42" reads as Long 42 and "4.2" as Double 4.2. A number without a dot that is too
            // large for Long, or written like "1e3", throws.
            return if (str.contains(".")) str.toDouble() else str.toLong()
        }

        override fun write(writer: JsonOutput, value: Any?) {
            // Writing is unchanged and goes to the delegate.
            delegate.write(writer, value)
        }
    }
}
