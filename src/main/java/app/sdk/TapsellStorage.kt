/*
 * Keeps SDK settings in a private SharedPreferences file and delays the actual disk writes. Lists
 * and maps are wrapped so that they load their JSON lazily through Moshi and mark themselves dirty
 * when changed. Single primitive values go into pending override and removal buffers. Every change
 * emits on saveSignal. Its collector, registered in init, writes each dirty collection, then the
 * buffered primitives, then the removals, and finishes with one editor.apply(). Readers check the
 * buffers before the preferences, so a value they just wrote is visible before it is flushed.
 */
package app.sdk

import android.content.Context
import android.content.SharedPreferences
import app.util.TimeSpan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.moshi.MoshiProvider
import kotlin.reflect.KProperty
import logging2.Logger2
import util.observable.PlainObservable
import util.observable.collect

class TapsellStorage(
    private val moshi: MoshiProvider,
    context: Context,
) {

    /**
     * Registry of every StoredList and StoredMap created so far, keyed by preference key. The
     * factories return the cached instance for a repeated key, and the save collector walks all of
     * them, so every entry must implement Persistable.
     */
    internal val storedValues = LinkedHashMap<String, Any>()

    private val saveSignal = PlainObservable<Boolean>()

    internal val prefs = context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE)

    /**
     * Implemented by the stored collections so the save collector can ask each one to write itself
     * into a shared editor.
     */
    interface Persistable {
        fun persist(editor: SharedPreferences.Editor)
    }

    private val expiryAdapter: JsonAdapter<Map<String, Long>> by lazy {
        @Suppress("UNCHECKED_CAST")
        moshi.getAdapter<Any>(
            Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
        ) as JsonAdapter<Map<String, Long>>
    }

    /**
     * Map whose values are saved as one JSON object under key. When ttl is non-null, the expiry
     * time of each entry is saved as a second JSON object under key plus "_expire". Expired
     * entries stay readable until the next persist of a dirty map drops them.
     */
    inner class StoredMap<T>(
        val key: String,
        val valueType: Class<T>,
        val ttl: TimeSpan?,
    ) : MutableMap<String, T>, Persistable {

        var dirty = false

        /**
         * Per-entry expiry times in epoch milliseconds. If the saved JSON is missing, null or
         * unparsable, this starts empty, so any existing entries lose their expiry and are never
         * pruned.
         */
        val expiries: MutableMap<String, Long> by lazy {
            val value = prefs.getString("${key}_expire", null)
            if (value !== null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val expires = expiryAdapter.fromJson(value) as Map<String, Long>?
                    if (expires !== null) {
                        return@lazy expires.toMutableMap()
                    }
                } catch (e: Exception) {
                    Logger2.error("Utils", e)
                }
            }
            LinkedHashMap()
        }

        private val adapter: JsonAdapter<Map<String, T>> by lazy {
            @Suppress("UNCHECKED_CAST")
            moshi.getAdapter<Any>(
                Types.newParameterizedType(Map::class.java, String::class.java, valueType)
            ) as JsonAdapter<Map<String, T>>
        }

        /**
         * Loaded on first access. If the saved value is missing or fails to parse, the error is
         * logged and the map starts empty, and the next persist overwrites the stored JSON.
         */
        private val valueMap: MutableMap<String, T> by lazy {
            val value = prefs.getString(key, null)
            if (value !== null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val elements = adapter.fromJson(value) as Map<String, T>?
                    if (elements !== null) {
                        return@lazy elements.toMutableMap()
                    }
                } catch (e: Exception) {
                    Logger2.error("Utils", e)
                }
            }
            LinkedHashMap()
        }

        /**
         * With a ttl, a put refreshes the entry's expiry. For example, with a ttl of one hour and
         * a put at 1,000 ms, the expiry becomes 1,000 + 3,600,000 = 3,601,000.
         */
        override fun put(key: String, value: T): T? {
            val ret = valueMap.put(key, value)
            if (ttl !== null) {
                val expires = expiries
                val now = System.currentTimeMillis()
                val expiry = now + ttl.toMillis()
                expires[key] = expiry
            }
            markChanged()
            return ret
        }

        override fun putAll(from: Map<out String, T>) {
            valueMap.putAll(from)
            // The time is read once, so every key from this call gets the same expiry.
            val now = System.currentTimeMillis()
            if (ttl !== null) {
                for (key in from.keys) {
                    val expires = expiries
                    val expiry = now + ttl.toMillis()
                    expires[key] = expiry
                }
            }
            markChanged()
        }

        override fun clear() {
            valueMap.clear()
            expiries.clear()
            markChanged()
        }

        override val entries: MutableSet<MutableMap.MutableEntry<String, T>>
            get() = valueMap.entries

        override val keys: MutableSet<String>
            get() = valueMap.keys

        /**
         * Marks the map dirty even when the key was absent.
         */
        override fun remove(key: String): T? {
            val ret = valueMap.remove(key)
            expiries.remove(key)
            markChanged()
            return ret
        }

        override val size: Int
            get() = valueMap.size

        override val values: MutableCollection<T>
            get() = valueMap.values

        override fun containsKey(key: String): Boolean = valueMap.containsKey(key)

        override fun containsValue(value: T): Boolean = valueMap.containsValue(value)

        override fun get(key: String): T? = valueMap[key]

        override fun isEmpty(): Boolean = valueMap.isEmpty()

        /**
         * Does nothing unless a change or a stale scan set dirty. Entries whose expiry is at or
         * before now are collected first and removed afterwards, so expiries is not modified while
         * it is being iterated. Then both JSON blobs are rewritten.
         */
        override fun persist(editor: SharedPreferences.Editor) {
            if (dirty) {
                val now = System.currentTimeMillis()
                var toRemove: LinkedHashSet<String>? = null
                for ((key, expiry) in expiries) {
                    if (now >= expiry) {
                        if (toRemove === null) {
                            toRemove = LinkedHashSet()
                        }
                        toRemove.add(key)
                    }
                }
                if (toRemove !== null) {
                    for (key in toRemove) {
                        expiries.remove(key)
                        valueMap.remove(key)
                    }
                }
                val s = adapter.toJson(valueMap)
                editor.putString(key, s)
                val e = expiries
                editor.putString("${key}_expire", expiryAdapter.toJson(e))
                dirty = false
            }
        }

        override fun toString(): String = valueMap.entries.toString()

        /**
         * Only sets the flag and signals. The write itself happens later in the saveSignal
         * collector.
         */
        fun markChanged() {
            dirty = true
            saveSignal.emit(true)
        }

    }

    /**
     * List saved as a single JSON array under key. Mutating methods mark it dirty, and reads go
     * straight to the lazily loaded backing list.
     */
    inner class StoredList<T>(val key: String, val elementType: Class<T>) : AdNetworkConfigList<T>, Persistable {

        var dirty = false
        private val adapter: JsonAdapter<List<T>> by lazy {
            @Suppress("UNCHECKED_CAST")
            moshi.getAdapter<Any>(
                Types.newParameterizedType(List::class.java, elementType)
            ) as JsonAdapter<List<T>>
        }

        /**
         * Same lazy load as StoredMap: a missing or unparsable value gives an empty list, and the
         * first save replaces the saved JSON.
         */
        private val list: MutableList<T> by lazy {
            val value = prefs.getString(key, null)
            if (value !== null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val elements = adapter.fromJson(value) as List<T>?
                    if (elements !== null) {
                        return@lazy elements.toMutableList()
                    }
                } catch (e: Exception) {
                    Logger2.error("Utils", e)
                }
            }
            ArrayList()
        }

        override fun markChanged() {
            dirty = true
            saveSignal.emit(true)
        }

        override fun persist(editor: SharedPreferences.Editor) {
            if (dirty) {
                // Serializes a copy of the list.
                val s = adapter.toJson(list.toList())
                editor.putString(key, s)
                dirty = false
            }
        }

        override fun add(index: Int, element: T) {
            list.add(index, element)
            markChanged()
        }

        override fun add(element: T): Boolean {
            val added = list.add(element)
            markChanged()
            return added
        }

        override fun addAll(index: Int, elements: Collection<T>): Boolean {
            val added = list.addAll(index, elements)
            markChanged()
            return added
        }

        override fun addAll(elements: Collection<T>): Boolean {
            val added = list.addAll(elements)
            markChanged()
            return added
        }

        override fun clear() {
            list.clear()
            markChanged()
        }

        override fun contains(element: T): Boolean = list.contains(element)

        override fun containsAll(elements: Collection<T>): Boolean = list.containsAll(elements)

        override fun get(index: Int): T = list[index]

        override fun indexOf(element: T): Int = list.indexOf(element)

        override fun isEmpty(): Boolean = list.isEmpty()

        override fun iterator(): MutableIterator<T> = list.iterator()

        override fun lastIndexOf(element: T): Int = list.lastIndexOf(element)

        override fun listIterator(): MutableListIterator<T> = list.listIterator()

        override fun listIterator(index: Int): MutableListIterator<T> = list.listIterator(index)

        override fun removeAt(index: Int): T {
            val removed = list.removeAt(index)
            markChanged()
            return removed
        }

        /**
         * Marks the list dirty and schedules a save whether or not the element was found.
         */
        override fun remove(element: T): Boolean {
            val removed = list.remove(element)
            markChanged()
            return removed
        }

        override fun removeAll(elements: Collection<T>): Boolean {
            val removed = list.removeAll(elements)
            markChanged()
            return removed
        }

        override fun retainAll(elements: Collection<T>): Boolean {
            val retained = list.retainAll(elements)
            markChanged()
            return retained
        }

        override fun set(index: Int, element: T): T {
            val previous = list.set(index, element)
            markChanged()
            return previous
        }

        override val size: Int
            get() = list.size

        override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> = list.subList(fromIndex, toIndex)

        override fun toString(): String = list.toString()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredList(key: String, elementType: Class<T>): AdNetworkConfigList<T> {
        return if (key in storedValues) {
            storedValues[key] as AdNetworkConfigList<T>
        } else {
            val obj = StoredList(key, elementType)
            storedValues[key] = obj
            obj
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(key: String, valueType: Class<T>): StoredMap<T> {
        val ret = if (key in storedValues) {
            storedValues[key] as StoredMap<T>
        } else {
            val obj = StoredMap(key, valueType, null)
            storedValues[key] = obj
            obj
        }
        val ttl = ret.ttl
        if (ttl !== null) {
            var hasStaleEntries = false
            val now = System.currentTimeMillis()
            for ((_, expiry) in ret.expiries) {
                if (now >= expiry) {
                    hasStaleEntries = true
                    ret.dirty = hasStaleEntries || ret.dirty
                    break
                }
            }
            if (hasStaleEntries) {
                saveSignal.emit(true)
            }
        }
        return ret
    }

    /**
     * Primitive writes waiting for the next flush, keyed by preference key.
     */
    internal val overrides = LinkedHashMap<String, Any?>()
    /**
     * Keys to delete at the next flush. putInt, putString and putLong remove a key from here, and
     * remove drops it from overrides, so a key is never in both sets.
     */
    internal val removedKeys = LinkedHashSet<String>()

    init {
        // Changes are written by this collector after the configured delay, not by the callers
        // that emit.
        saveSignal.setDelay(saveDelay)
        saveSignal.collect {
            val editor = prefs.edit()
            // Collections come first, then primitive overrides, then removals, all on one editor.
            // The buffers are cleared before apply so that later puts start a new batch.
            for ((_, value) in storedValues) {
                (value as Persistable).persist(editor)
            }

            // handle the overrides for primitives
            for ((key, value) in overrides) {
                when (value) {
                    null -> {
                        // no-op
                    }
                    is Int -> {
                        editor.putInt(key, value)
                    }
                    is Long -> {
                        editor.putLong(key, value)
                    }
                    is Float -> {
                        editor.putFloat(key, value)
                    }
                    is Boolean -> {
                        editor.putBoolean(key, value)
                    }
                    is String -> {
                        editor.putString(key, value)
                    }
                    else -> throw IllegalStateException("Unsupported primitive type ${value.javaClass.name}")
                }
            }
            for (key in removedKeys) {
                editor.remove(key)
            }
            overrides.clear()
            removedKeys.clear()
            editor.apply()
        }
    }

    //region  Primitive types

    fun putInt(key: String, int: Int) {
        // Buffered only; getInt sees the value at once, but the preferences get it only when the
        // collector runs.
        overrides[key] = int
        removedKeys.remove(key)
        saveSignal.emit(true)
    }

    fun putString(key: String, value: String) {
        overrides[key] = value
        removedKeys.remove(key)
        saveSignal.emit(true)
    }

    fun putLong(key: String, long: Long) {
        overrides[key] = long
        removedKeys.remove(key)
        saveSignal.emit(true)
    }

    /**
     * Drops any pending write, and getInt, getLong and getString return their default for this key
     * until a new put.
     */
    fun remove(key: String) {
        overrides.remove(key)
        removedKeys.add(key)
        saveSignal.emit(true)
    }

    /**
     * The default comes first in the parameter list. Lookup order is removedKeys, then overrides,
     * then the preferences. An override of another type fails the Int cast and falls through to
     * the saved value.
     */
    fun getInt(default: Int, key: String): Int {
        if (key !in removedKeys) {
            val x = overrides[key] as? Int
            if (x !== null) {
                return x
            } else {
                return prefs.getInt(key, default)
            }
        } else {
            return default
        }
    }

    /**
     * Returns 0 when the key was removed or was never saved.
     */
    fun getLong(key: String): Long {
        if (key !in removedKeys) {
            val x = overrides[key] as? Long
            if (x !== null) {
                return x
            } else {
                return prefs.getLong(key, 0L)
            }
        } else {
            return 0L
        }
    }

    fun getString(key: String, default: String): String {
        if (key !in removedKeys) {
            val x = overrides[key] as? String
            if (x !== null) {
                return x
            } else {
                // The elvis guards against the preferences returning null, so callers always get a
                // non-null String.
                return prefs.getString(key, default) ?: default
            }
        } else {
            return default
        }
    }

    //endregion

    inner class UserIdPreference {
        val key = "tapsell_user_id"
        val defaultValue = ""

        operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
            return getString(key, defaultValue)
        }
    }

    /**
     * Property delegate whose reads and writes go through getInt and putInt, so assignments are
     * buffered and saved later like the other primitives.
     */
    inner class IntPreference(val key: String, val defaultValue: Int) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            return getInt(defaultValue, key)
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            putInt(key, value)
        }
    }

    companion object {
        /**
         * Value passed to setDelay in init, which sets the delay before a save runs.
         */
        private val saveDelay = ir.tapsell.internal.millis(500L)
    }
}
