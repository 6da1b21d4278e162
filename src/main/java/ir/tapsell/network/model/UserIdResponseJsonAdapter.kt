/*
 * Converts UserIdResponse to and from a JSON object whose only recognised key is userId, and skips
 * any other keys on read. Both a JSON null and an absent userId make fromJson throw, so a returned
 * response always holds a string.
 */
package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
/**
 *  Generated JsonAdapter for UserIdResponse
 */
internal class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {
	override fun toString(): String {
		return "GeneratedJsonAdapter(UserIdResponse)"
	}

	private val options: JsonReader.Options = JsonReader.Options.of(
		"userId"
	)

	private val userIdAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet<Annotation>(),
		"userId"
	)

	override fun fromJson(reader: JsonReader): UserIdResponse {
		var userId: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// A null value fails here, with the property name and reader path in the
					// error.
					userId = userIdAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("userId", "userId", reader)
				}
			}
		}
		reader.endObject()
		// An absent key is reported only after endObject, once all keys have been scanned.
		return UserIdResponse(
			userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
		// Null responses are rejected; wrap the adapter with nullSafe() to allow them.
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("userId")
		userIdAdapter.toJson(writer, value.userId)
		writer.endObject()
	}
}
