package ad.request

/**
 * The public listener of one ad request: onAdLoaded gets the request id the ad is shown under,
 * onAdFailed tells that no ad came (no fill, inactive app or invalid parameters).
 */
abstract class BannerAdListener {
    abstract fun onAdLoaded(adId: String)

    open fun onAdFailed() {
    }
}
