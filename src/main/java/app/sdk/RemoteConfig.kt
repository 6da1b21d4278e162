/*
 * Reads typed settings from a persisted map named sdk-config. A getter returns the caller's
 * default when its key is missing or holds another type. initialized is an observable flag, and
 * subscribe attaches a callback to it through observeAll. The proxy list is turned back into JSON
 * and parsed with Moshi.
 */
package app.sdk

import com.squareup.moshi.Types
import ir.tapsell.mediation.proxy.ProxyData
import ir.tapsell.moshi.MoshiProvider
import util.observable.ObservableValue
import util.observable.observeAll
import org.json.JSONArray
import app.util.TimeSpan

class RemoteConfig(
    private val moshi: MoshiProvider,
    storage: TapsellStorage,
) {

    private val config = storage.createStoredMap<Any>("sdk-config", Any::class.java)
    val initialized = ObservableValue<Boolean>(null)

    /** The stored config map itself; the config fetch merges the server's answer into it. */
    val values: MutableMap<String, Any> get() = config

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return config[key] as? Boolean ?: defaultValue
    }

    fun getInt(defaultValue: Int, key: String): Int {
        // Numbers are read only as Long and narrowed with toInt, so 4294967297L becomes 1; note
        // that this getter takes the default first.
        return (config[key] as? Long)?.toInt() ?: defaultValue
    }

    internal fun resolveProxyList(defaultList: List<ProxyData>): List<ProxyData> {
        // The stored list is serialized back to a JSON string so Moshi can parse it into ProxyData
        // objects.
        val jsonList =
            (config["proxyList"] as? List<*>).let { list ->
                if (list == null) null else JSONArray(list).toString()
            }
        val adapter =
            jsonList?.let {
                moshi.getAdapter<List<ProxyData>>(
                    Types.newParameterizedType(
                        List::class.java,
                        ProxyData::class.java,
                    ),
                )
            }

        // A stored list that cannot be parsed falls back to the given default
        return try {
            // A null adapter means no stored list, which also ends in defaultList.
            adapter?.fromJson(jsonList)
        } catch (e: Exception) {
            null
        } ?: defaultList
    }

    fun getString(key: String, defaultValue: String): String {
        return config[key] as? String ?: defaultValue
    }

    fun getDuration(key: String, defaultValue: TimeSpan): TimeSpan {
        val defaultMillis = defaultValue.toMillis()
        // Stored durations are Long milliseconds; an absent or non-Long value uses the default's
        // milliseconds.
        return ir.tapsell.internal.millis(config[key] as? Long ?: defaultMillis)
    }

    fun subscribe(callback: () -> Unit) {
        initialized.observeAll {
            callback()
        }
    }
}
