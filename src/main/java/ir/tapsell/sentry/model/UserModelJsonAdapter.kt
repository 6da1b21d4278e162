/*
 * Converts UserModel to and from a JSON object keyed "id", "AdvertisementId" and "AndroidId".
 * fromJson clears one mask bit for each known key it reads. With all three keys present it calls
 * the plain constructor; otherwise it passes the mask to a reflected constructor, cached in
 * constructorRef, so absent fields get their defaults. toJson always writes all three keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserModel>() {
    /**
     * selectName returns each name's index in this list, and fromJson's branches rely on that
     * order, so the key "id" fills userId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "AdvertisementId", "AndroidId"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    // Constructor that fills in default values, looked up on first use
    @Volatile
    private var constructorRef: Constructor<UserModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserModel)"

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): UserModel {
        var userId: String? = null
        var advertisementId: String? = null
        var androidId: String? = null
        // One bit per property; a cleared bit means the property was present
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    advertisementId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    androidId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed together with their whole value, whether nested or
                    // not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 7.inv() is -8, the mask with bits 0 to 2 cleared. For example, a body with only "id"
        // leaves mask0 at -1 and 1.inv() = -2, which fails this test and takes the reflective
        // path.
        if (mask0 == 7.inv()) {
            return UserModel(
                userId = userId, advertisementId = advertisementId, androidId = androidId
            )
        }
        // Missing properties take the constructor's default values
        val localConstructor: Constructor<UserModel> = this.constructorRef
            ?: UserModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each bit still set, such as bits 1 and 2 in -2, tells this constructor to use the
        // default for that parameter in place of the null passed.
        return localConstructor.newInstance(
            userId,
            advertisementId,
            androidId,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("AdvertisementId")
        stringAdapter.toJson(writer, value_.advertisementId)
        writer.name("AndroidId")
        stringAdapter.toJson(writer, value_.androidId)
        writer.endObject()
    }
}
