package adapterapi

/**
 * Told when an ad network's initialization fails.
 */
interface InitCallback {
    fun fail(message: String)
}
