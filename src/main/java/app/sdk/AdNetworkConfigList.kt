package app.sdk

/**
 * A list kept in TapsellStorage: changes made through it are saved; markChanged saves after an
 * element was changed in place.
 */
interface AdNetworkConfigList<T> : MutableList<T> {
    fun markChanged()
}
