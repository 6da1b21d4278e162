package adbreak

import vast.VastDocument

/** One break of a VMAP schedule and the ad response loaded for it, if any. */
class AdBreak(private val response: Response?) {
    fun response(): Response? = response

    /** The ad server's answer for this break; its VAST document is null when none was parsed. */
    class Response(private val vastDocument: VastDocument?) {
        fun vastDocument(): VastDocument? = vastDocument
    }
}
