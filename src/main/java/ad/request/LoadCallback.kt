package ad.request

/**
 * What an ad network adapter reports for each mediation request id it was asked to load.
 * AdRequestManager.SubRequestTracker implements it.
 */
interface LoadCallback {
    fun onRequestSuccess(id: String)

    fun onRequestFailed(id: String, errorMessage: String)
}
