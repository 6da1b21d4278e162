/*
 * Turns an ad break into a VAST fetch and reports the result to the given handler. requestAds
 * first checks that the break has an ad tag URI with a URL. It then sends a VAST-format request
 * through the loader and maps the reply. A missing document, an empty ad list or a loader error
 * each end in onError, while a document with ads goes to onSuccess.
 */
package ads.vast

import ads.vast.response.VmapAdRequestHandler
import c2.AdBreak
import g2.AdRequester
import ads.vast.response.VastAdLoader
import o2.AdErrorMessage
import y1.AdErrorType
import y2.AdRequest
import y2.AdRequestFormat

class VastAdProvider(adLoader: VastAdLoader) : AdRequestCallback {

    private val adLoader: AdRequester<AdRequest> = adLoader

    override fun requestAds(adBreak: AdBreak, callback: VmapAdRequestHandler) {

        val adSource = adBreak.adSource
        var adTagUri = adSource?.adTagUri
        if (adTagUri == null) {
            callback.onError(AdErrorType.UNKNOWN_ERROR, "no AdTagURI for $adBreak")
            return
        }

        val url = adTagUri.url
        if (url == null) {
            callback.onError(AdErrorType.UNKNOWN_ERROR, "no url to fetch ads for $adBreak")
            return
        }

        // Only the first ad break of the parsed reply is examined, so any later breaks are
        // ignored.
        adLoader.request(AdRequest(url = url, format = AdRequestFormat.VAST), { vmap ->
            val vastDoc = vmap.adBreaks?.firstOrNull()?.adSource?.vastDocument
            if (vastDoc != null) {
                if (vastDoc.ads.isNullOrEmpty()) {
                    callback.onError(AdErrorType.NO_AD, "no ad from the given $url")
                } else {
                    callback.onSuccess(vastDoc)
                }
            } else {
                callback.onError(
                    AdErrorType.EMPTY_VAST_RESPONSE,
                    "no vast from the given $url"
                )
            }
        }, { error, details ->
            callback.onError(
                error
                , details ?: AdErrorMessage.UNIDENTIFIED_ERROR.errorMessage
            )
        })
    }
}
