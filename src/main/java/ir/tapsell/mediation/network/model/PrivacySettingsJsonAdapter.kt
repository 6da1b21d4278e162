/*
 * Converts PrivacySettings to and from JSON. fromJson reads the three keys in any order and skips
 * unknown ones. userConsentStatus and sdkConsentStatus must be present and non-null, while
 * installationSource may be absent or null. toJson rejects a null value and writes all three keys
 * in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.consent.ConsentStatus

public class PrivacySettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySettings?>() {
    /**
     * Index order here matches the when branches: 0 user status, 1 SDK flag, 2 installation
     * source.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userConsentStatus",
        "sdkConsentStatus",
        "installationSource"
    )

    /**
     * ConsentStatus is decoded by whatever adapter Moshi resolves for that type; a JSON null for
     * it throws unexpectedNull.
     */
    private val consentStatusAdapter: JsonAdapter<ConsentStatus> = moshi.adapter(
        ConsentStatus::class.java,
        emptySet(), "userConsentStatus"
    )

    private val sdkConsentStatusAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "sdkConsentStatus"
    )

    /**
     * Boxed String, so null is read and written as null.
     */
    private val installationSourceAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.javaObjectType,
        emptySet(),
        "installationSource"
    )

    override fun fromJson(reader: JsonReader): PrivacySettings {
        var userConsentStatus: ConsentStatus? = null
        var sdkConsentStatus: Boolean? = null
        var installationSource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userConsentStatus = consentStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userConsentStatus", "userConsentStatus", reader
                )
                1 -> sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sdkConsentStatus", "sdkConsentStatus", reader
                )
                // No null check: an explicit null and a missing key both leave installationSource
                // null.
                2 -> installationSource = installationSourceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only the two required keys present, the result has installationSource null, which
        // PrivacySettings accepts.
        return PrivacySettings(
            userConsentStatus = userConsentStatus
                ?: throw Util.missingProperty("userConsentStatus", "userConsentStatus", reader),
            sdkConsentStatus = sdkConsentStatus
                ?: throw Util.missingProperty("sdkConsentStatus", "sdkConsentStatus", reader),
            installationSource = installationSource
        )
    }

    /**
     * Throws for null; wrap with nullSafe() to allow null.
     */
    override fun toJson(writer: JsonWriter, value: PrivacySettings?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("userConsentStatus")
        consentStatusAdapter.toJson(writer, value.userConsentStatus)
        writer.name("sdkConsentStatus")
        sdkConsentStatusAdapter.toJson(writer, value.sdkConsentStatus)
        writer.name("installationSource")
        installationSourceAdapter.toJson(writer, value.installationSource)
        writer.endObject()
    }

    /**
     * Capacity equals the text length: 21 for the prefix, 15 for PrivacySettings and 1 for the
     * parenthesis make 37.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PrivacySettings").append(')')
    }
}
