/*
 * Moshi adapter that reads and writes AdRevenue as a JSON object with the keys amount,
 * precisionType and currencyCode. Reading collects each field and tracks in a bit mask whether the
 * defaulted parameter was supplied. It then builds the object through either the primary
 * constructor or the Kotlin defaults constructor. Writing always emits all three keys.
 */
package ir.tapsell.mediation.adnetwork.adapter

import adapter.Precision as RevenuePrecisionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "NullableBooleanElvis")
class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {

    /**
     * Positions in this list are the indices that selectName returns and that the when branches
     * below match.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("amount", "precisionType", "currencyCode")

    private val doubleAdapter: JsonAdapter<Double> = moshi
            .adapter(Double::class.java, emptySet(), "amount")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> = moshi
            .adapter(RevenuePrecisionType::class.java, emptySet(), "precisionType")

    private val stringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "currencyCode")

    /**
     * The defaults constructor is looked up by reflection on first use and kept for later reads.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AdRevenue)"

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // Every bit starts set, meaning "use the default". Only bit 1 (value 2, precisionType, the
        // sole defaulted parameter) is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    amount = doubleAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while a missing key is only caught after
                    // the loop.
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("precisionType", "precisionType", reader)
                    // Clearing bit 1 records that precisionType came from the JSON, so its default
                    // must not be applied.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                }
            }
        }
        reader.endObject()
        // Example: when all keys are present, mask is -1 with bit 1 cleared, which equals
        // 0xfffffffd, so the primary constructor gets every value directly.
        val result = if (mask == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            val precisionType1 = precisionType as RevenuePrecisionType
            AdRevenue(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionType1,
                currencyCode = currencyCode ?: throw
                        Util.missingProperty("currencyCode", "currencyCode", reader)
            )
        } else {
            // This branch is reached only when precisionType was absent. The mask stays -1, so the
            // defaults constructor receives null for it with bit 1 set and fills in PRECISE.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = AdRevenue::class.java.getDeclaredConstructor(
                        Double::class.javaPrimitiveType, RevenuePrecisionType::class.java, 
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing mask and null marker are the extra parameters of that constructor.
            // Amount and currencyCode still throw when missing because they have no defaults.
            localConstructor.newInstance(
                    amount ?: throw Util.missingProperty("amount", "amount", reader),precisionType, 
                    currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader), mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        // Null values are rejected here; nullable output needs the nullSafe wrapper named in the
        // message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }
}
