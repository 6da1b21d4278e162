/*
 * Converts UserIdRequest to and from a JSON object holding one deviceInfo entry, and hands the
 * nested object to a DeviceInfoModel adapter obtained from Moshi. fromJson skips unknown keys and
 * requires deviceInfo to be present and non-null.
 */
package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
/**
 *  Generated JsonAdapter for UserIdRequest
 */
internal class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {
	override fun toString(): String {
		return "GeneratedJsonAdapter(UserIdRequest)"
	}

	private val options: JsonReader.Options = JsonReader.Options.of(
		"deviceInfo"
	)

	private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> = moshi.adapter(
		DeviceInfoModel::class.java,
		emptySet<Annotation>(),
		"deviceInfo"
	)

	override fun fromJson(reader: JsonReader): UserIdRequest {
		// Stays null until the key is read; a repeated key keeps the last value.
		var deviceInfo: DeviceInfoModel? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// A JSON null throws here, while a missing key is caught after the loop by
					// Util.missingProperty.
					deviceInfo = deviceInfoAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
				}
			}
		}
		reader.endObject()
		return UserIdRequest(
			deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
		// Null requests are rejected; wrap the adapter with nullSafe() to allow them.
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("deviceInfo")
		deviceInfoAdapter.toJson(writer, value.deviceInfo)
		writer.endObject()
	}
}
