package ad

/**
 * Receives the pre-roll VAST URL of a filled ad. The URL arrives through onFailed: the SDK's
 * pre-roll path (PreRollAdapter.onPreRollFailed -> ProxyFailureReport) hands it on under that
 * name. onFailure tells that no URL could be had.
 */
interface VastListener {
    fun onFailure() {
    }

    fun onFailed(message: String)
}
