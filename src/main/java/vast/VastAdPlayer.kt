package vast

import adbreak.AdBreak
import callback.AdRequestCallback

/** Plays the VAST ad loaded for an ad break, telling the callback whether there is one to show. */
interface VastAdPlayer {
    fun playVastAd(adBreak: AdBreak, callback: AdRequestCallback)
}
