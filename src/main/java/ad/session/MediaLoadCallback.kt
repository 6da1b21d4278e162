/*
 * Handles the result of loading a VAST document for the current break. On success it marks the
 * break loaded and stores the ad that the break plays for that document. readyCallback runs only
 * when that ad has media URLs. On failure the break is marked as errored and the error is
 * reported.
 */
package ad.session

import document.VastDocument
import errors.AdErrorMessage
import failure.AdErrorType
import loader.AdRequestCallback
import model.AdBreak

class MediaLoadCallback internal constructor(
    private val session: UiRunnable,
    private val readyCallback: () -> Unit,
) : AdRequestCallback.VastCallback {
    override fun onAdLoaded(vast: VastDocument) {
        session.updateAdBreakState(AdBreak.AdBreakState.LOADED)
        
        session.currentAd = session.adList.currentBreak?.playCurrent(vast)
        
        // A null break, a null ad or an empty URL list all lead to the no-media error.
        if (session.currentAd?.mediaUrls?.isNotEmpty() == true) readyCallback()
        else session.reportError(AdErrorType.NO_MEDIA_URL, AdErrorMessage.NO_MEDIA_FILE_ERROR.errorMessage)
    }

    override fun onAdError(errorType: AdErrorType, message: String) {
        session.updateAdBreakState(AdBreak.AdBreakState.ERROR)
        
        session.reportError(errorType, message)
    }
}
