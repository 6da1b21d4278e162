/*
 * Converts DeviceInfoModel to and from a JSON object with one key per property. It uses Moshi
 * adapters obtained once from the supplied Moshi instance and reused across calls. fromJson reads
 * keys in any order, keeps each value in a local and clears that key's bit in a 32-bit mask. After
 * the object closes, the mask picks either the plain constructor, when every key was seen, or the
 * Kotlin default-arguments constructor, which is found by reflection and cached in constructorRef.
 * toJson writes all thirty keys in a fixed order, and only deviceOs and deviceOsVersion reject a
 * JSON null when read.
 */
package ir.tapsell.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
/**
 *  Generated JsonAdapter for DeviceInfoModel
 */
internal class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {
	override fun toString(): String {
		return "GeneratedJsonAdapter(DeviceInfoModel)"
	}

	/**
	 * Position i in this list is the index selectName returns, the branch number in fromJson's
	 * when, and bit i of mask0, so adding or reordering a key means renumbering all three
	 * together.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"deviceOs",
		"deviceOsVersion",
		"developmentPlatform",
		"androidId",
		"appSetId",
		"appSetScope",
		"appVersionCode",
		"appVersionName",
		"packageName",
		"deviceBrand",
		"deviceModel",
		"deviceLanguage",
		"advertisingId",
		"limitAdTrackingEnabled",
		"deviceManufacturer",
		"deviceBoard",
		"deviceProduct",
		"deviceDesignName",
		"deviceDisplayName",
		"screenLayoutSize",
		"screenWidth",
		"screenHeight",
		"screenDensity",
		"faceBookAttributionId",
		"amazonFireAdvertisingId",
		"amazonFireLimitAdTracking",
		"bootloaderVersion",
		"cpuAbi",
		"imei",
		"adjustId"
	)

	/**
	 * Non-null String adapter used only for deviceOs; fromJson checks its result so that a JSON
	 * null raises an error instead of reaching the model.
	 */
	private val deviceOsAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet<Annotation>(),
		"deviceOs"
	)

	/**
	 * Adapter for the primitive int deviceOsVersion, the other field whose null result fromJson
	 * turns into an error.
	 */
	private val deviceOsVersionAdapter: JsonAdapter<Int> = moshi.adapter(
		Int::class.javaPrimitiveType!!,
		emptySet<Annotation>(),
		"deviceOsVersion"
	)

	/**
	 * One nullable String adapter shared by every optional text field; a JSON null comes back as
	 * null and is stored unchanged.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet<Annotation>(),
		"developmentPlatform"
	)

	/**
	 * Boxed Int adapter shared by appSetScope, the four screen fields and
	 * amazonFireLimitAdTracking, so each of them may hold null.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
		Int::class.javaObjectType,
		emptySet<Annotation>(),
		"appSetScope"
	)

	private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
		Long::class.javaObjectType,
		emptySet<Annotation>(),
		"appVersionCode"
	)

	private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
		Boolean::class.javaObjectType,
		emptySet<Annotation>(),
		"limitAdTrackingEnabled"
	)

	@Volatile
	private var constructorRef: Constructor<DeviceInfoModel>? = null

	/**
	 * Expects the reader to be at the start of a JSON object; keys not in options are skipped with
	 * their values, and a repeated key keeps its last value.
	 */
	override fun fromJson(reader: JsonReader): DeviceInfoModel {
		var deviceOs: String? = null
		// Starts at 0 rather than null because the reflective call passes it to a primitive int
		// parameter; when the key is absent its mask bit stays set, and the default-arguments
		// constructor decides the value.
		var deviceOsVersion: Int? = 0
		var developmentPlatform: String? = null
		var androidId: String? = null
		var appSetId: String? = null
		var appSetScope: Int? = null
		var appVersionCode: Long? = null
		var appVersionName: String? = null
		var packageName: String? = null
		var deviceBrand: String? = null
		var deviceModel: String? = null
		var deviceLanguage: String? = null
		var advertisingId: String? = null
		var limitAdTrackingEnabled: Boolean? = null
		var deviceManufacturer: String? = null
		var deviceBoard: String? = null
		var deviceProduct: String? = null
		var deviceDesignName: String? = null
		var deviceDisplayName: String? = null
		var screenLayoutSize: Int? = null
		var screenWidth: Int? = null
		var screenHeight: Int? = null
		var screenDensity: Int? = null
		var faceBookAttributionId: String? = null
		var amazonFireAdvertisingId: String? = null
		var amazonFireLimitAdTracking: Int? = null
		var bootloaderVersion: String? = null
		var cpuAbi: String? = null
		var imei: String? = null
		var adjustId: String? = null
		// All 32 bits start set, and a set bit i means key i was not seen. Each branch clears its
		// own bit with and ~(1 shl i), written as a negative literal; for example, reading only
		// deviceOs and deviceOsVersion gives -1 and -2 and -3 = -4, leaving bits 2 to 31 set.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the index of the matched key in options, or -1 when the name is
			// none of them.
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// A JSON null throws through Util.unexpectedNull with the property name and
					// reader path, while an absent key just leaves bit 0 set.
					deviceOs = deviceOsAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("deviceOs", "deviceOs", reader)

					// -2 is ~1, which clears bit 0.
					mask0 = mask0 and -2
				}

				1 -> {
					deviceOsVersion = deviceOsVersionAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)

					// -3 is ~2, which clears bit 1.
					mask0 = mask0 and -3
				}

				2 -> {
					// For nullable fields an explicit JSON null still clears the bit, so the model
					// receives null rather than its default.
					developmentPlatform = stringAdapter.fromJson(reader)
					mask0 = mask0 and -5
				}

				3 -> {
					androidId = stringAdapter.fromJson(reader)
					mask0 = mask0 and -9
				}

				4 -> {
					appSetId = stringAdapter.fromJson(reader)
					mask0 = mask0 and -17
				}

				5 -> {
					appSetScope = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -33
				}

				6 -> {
					appVersionCode = longAdapter.fromJson(reader)
					mask0 = mask0 and -65
				}

				7 -> {
					appVersionName = stringAdapter.fromJson(reader)
					mask0 = mask0 and -129
				}

				8 -> {
					packageName = stringAdapter.fromJson(reader)
					mask0 = mask0 and -257
				}

				9 -> {
					deviceBrand = stringAdapter.fromJson(reader)
					mask0 = mask0 and -513
				}

				10 -> {
					deviceModel = stringAdapter.fromJson(reader)
					mask0 = mask0 and -1025
				}

				11 -> {
					deviceLanguage = stringAdapter.fromJson(reader)
					mask0 = mask0 and -2049
				}

				12 -> {
					advertisingId = stringAdapter.fromJson(reader)
					mask0 = mask0 and -4097
				}

				13 -> {
					limitAdTrackingEnabled = booleanAdapter.fromJson(reader)
					mask0 = mask0 and -8193
				}

				14 -> {
					deviceManufacturer = stringAdapter.fromJson(reader)
					mask0 = mask0 and -16385
				}

				15 -> {
					deviceBoard = stringAdapter.fromJson(reader)
					mask0 = mask0 and -32769
				}

				16 -> {
					deviceProduct = stringAdapter.fromJson(reader)
					mask0 = mask0 and -65537
				}

				17 -> {
					deviceDesignName = stringAdapter.fromJson(reader)
					mask0 = mask0 and -131073
				}

				18 -> {
					deviceDisplayName = stringAdapter.fromJson(reader)
					mask0 = mask0 and -262145
				}

				19 -> {
					screenLayoutSize = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -524289
				}

				20 -> {
					screenWidth = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -1048577
				}

				21 -> {
					screenHeight = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -2097153
				}

				22 -> {
					screenDensity = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -4194305
				}

				23 -> {
					faceBookAttributionId = stringAdapter.fromJson(reader)
					mask0 = mask0 and -8388609
				}

				24 -> {
					amazonFireAdvertisingId = stringAdapter.fromJson(reader)
					mask0 = mask0 and -16777217
				}

				25 -> {
					amazonFireLimitAdTracking = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -33554433
				}

				26 -> {
					bootloaderVersion = stringAdapter.fromJson(reader)
					mask0 = mask0 and -67108865
				}

				27 -> {
					cpuAbi = stringAdapter.fromJson(reader)
					mask0 = mask0 and -134217729
				}

				28 -> {
					imei = stringAdapter.fromJson(reader)
					mask0 = mask0 and -268435457
				}

				29 -> {
					adjustId = stringAdapter.fromJson(reader)
					// -536870913 is ~(1 shl 29), the last key's bit; bits 30 and 31 are never
					// cleared.
					mask0 = mask0 and -536870913
				}
			}
		}
		// Consumes the closing brace so the caller's reader continues after this object.
		reader.endObject()
		// Equals 0xc0000000, with only bits 30 and 31 set, just when bits 0 to 29 were all
		// cleared, meaning every key appeared; the regular constructor is then called with the
		// values read.
		return if (mask0 == 0xc0000000.toInt()) {
			// deviceOs cannot be null on this path, because bit 0 is cleared only after a non-null
			// read, so the cast and !! hold.
			DeviceInfoModel(
				deviceOs = deviceOs as String,
				deviceOsVersion = deviceOsVersion!!,
				developmentPlatform = developmentPlatform,
				androidId = androidId,
				appSetId = appSetId,
				appSetScope = appSetScope,
				appVersionCode = appVersionCode,
				appVersionName = appVersionName,
				packageName = packageName,
				deviceBrand = deviceBrand,
				deviceModel = deviceModel,
				deviceLanguage = deviceLanguage,
				advertisingId = advertisingId,
				limitAdTrackingEnabled = limitAdTrackingEnabled,
				deviceManufacturer = deviceManufacturer,
				deviceBoard = deviceBoard,
				deviceProduct = deviceProduct,
				deviceDesignName = deviceDesignName,
				deviceDisplayName = deviceDisplayName,
				screenLayoutSize = screenLayoutSize,
				screenWidth = screenWidth,
				screenHeight = screenHeight,
				screenDensity = screenDensity,
				faceBookAttributionId = faceBookAttributionId,
				amazonFireAdvertisingId = amazonFireAdvertisingId,
				amazonFireLimitAdTracking = amazonFireLimitAdTracking,
				bootloaderVersion = bootloaderVersion,
				cpuAbi = cpuAbi,
				imei = imei,
				adjustId = adjustId
			)
		} else {
			// The parameter list of the Kotlin-generated default-arguments constructor is the
			// thirty property types in declaration order, then a primitive int mask and the
			// DefaultConstructorMarker type. These must match DeviceInfoModel's constructor
			// exactly, or getDeclaredConstructor throws NoSuchMethodException.
			val localConstructor: Constructor<DeviceInfoModel> = this.constructorRef ?: DeviceInfoModel::class.java.getDeclaredConstructor(
				String::class.java,
				Int::class.javaPrimitiveType,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaObjectType,
				Long::class.javaObjectType,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Boolean::class.javaObjectType,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaObjectType,
				String::class.java,
				String::class.java,
				Int::class.javaObjectType,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also {
				// Cached so that later partial objects skip the reflective lookup.
				this.constructorRef = it
			}
			// Passes every local, including nulls and the placeholder 0 for missing keys, then
			// mask0 so the constructor substitutes defaults for the set bits, and null for the
			// marker parameter.
			localConstructor.newInstance(
				deviceOs,
				deviceOsVersion,
				developmentPlatform,
				androidId,
				appSetId,
				appSetScope,
				appVersionCode,
				appVersionName,
				packageName,
				deviceBrand,
				deviceModel,
				deviceLanguage,
				advertisingId,
				limitAdTrackingEnabled,
				deviceManufacturer,
				deviceBoard,
				deviceProduct,
				deviceDesignName,
				deviceDisplayName,
				screenLayoutSize,
				screenWidth,
				screenHeight,
				screenDensity,
				faceBookAttributionId,
				amazonFireAdvertisingId,
				amazonFireLimitAdTracking,
				bootloaderVersion,
				cpuAbi,
				imei,
				adjustId,
				mask0
				,
				null)
		}
	}

	/**
	 * Writes a single object with all thirty names in options order through the same adapters
	 * fromJson uses, so the output reads back through fromJson.
	 */
	override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
		// A null model is rejected; callers that need null support wrap this adapter with
		// nullSafe().
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("deviceOs")
		deviceOsAdapter.toJson(writer, value.deviceOs)

		writer.name("deviceOsVersion")
		deviceOsVersionAdapter.toJson(writer, value.deviceOsVersion)

		writer.name("developmentPlatform")
		// Null properties are written as a JSON null value, and whether the name then appears in
		// the output depends on the writer's serializeNulls setting.
		stringAdapter.toJson(writer, value.developmentPlatform)

		writer.name("androidId")
		stringAdapter.toJson(writer, value.androidId)

		writer.name("appSetId")
		stringAdapter.toJson(writer, value.appSetId)

		writer.name("appSetScope")
		nullableIntAdapter.toJson(writer, value.appSetScope)

		writer.name("appVersionCode")
		longAdapter.toJson(writer, value.appVersionCode)

		writer.name("appVersionName")
		stringAdapter.toJson(writer, value.appVersionName)

		writer.name("packageName")
		stringAdapter.toJson(writer, value.packageName)

		writer.name("deviceBrand")
		stringAdapter.toJson(writer, value.deviceBrand)

		writer.name("deviceModel")
		stringAdapter.toJson(writer, value.deviceModel)

		writer.name("deviceLanguage")
		stringAdapter.toJson(writer, value.deviceLanguage)

		writer.name("advertisingId")
		stringAdapter.toJson(writer, value.advertisingId)

		writer.name("limitAdTrackingEnabled")
		booleanAdapter.toJson(writer, value.limitAdTrackingEnabled)

		writer.name("deviceManufacturer")
		stringAdapter.toJson(writer, value.deviceManufacturer)

		writer.name("deviceBoard")
		stringAdapter.toJson(writer, value.deviceBoard)

		writer.name("deviceProduct")
		stringAdapter.toJson(writer, value.deviceProduct)

		writer.name("deviceDesignName")
		stringAdapter.toJson(writer, value.deviceDesignName)

		writer.name("deviceDisplayName")
		stringAdapter.toJson(writer, value.deviceDisplayName)

		writer.name("screenLayoutSize")
		nullableIntAdapter.toJson(writer, value.screenLayoutSize)

		writer.name("screenWidth")
		nullableIntAdapter.toJson(writer, value.screenWidth)

		writer.name("screenHeight")
		nullableIntAdapter.toJson(writer, value.screenHeight)

		writer.name("screenDensity")
		nullableIntAdapter.toJson(writer, value.screenDensity)

		writer.name("faceBookAttributionId")
		stringAdapter.toJson(writer, value.faceBookAttributionId)

		writer.name("amazonFireAdvertisingId")
		stringAdapter.toJson(writer, value.amazonFireAdvertisingId)

		writer.name("amazonFireLimitAdTracking")
		nullableIntAdapter.toJson(writer, value.amazonFireLimitAdTracking)

		writer.name("bootloaderVersion")
		stringAdapter.toJson(writer, value.bootloaderVersion)

		writer.name("cpuAbi")
		stringAdapter.toJson(writer, value.cpuAbi)

		writer.name("imei")
		stringAdapter.toJson(writer, value.imei)

		writer.name("adjustId")
		stringAdapter.toJson(writer, value.adjustId)

		writer.endObject()
	}
}
