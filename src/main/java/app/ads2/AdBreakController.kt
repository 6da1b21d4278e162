/*
 * Tracks playback of a fixed list of ad breaks. updateBreaks asks an AdBreakFinder which breaks
 * apply at the video position and wraps them in an AdBreakQueue held as currentBreak. Callers then
 * play, update and remove the queue's head until it is empty, and finally clear it.
 */
package app.ads2

import ads2.AdBreakFinder
import addata.AdPlacement
import admodel.AdBreak
import ads.util.AdHelper
import java.util.ArrayDeque
import java.util.Queue
import vast.VastAdSourceWrapper

class AdBreakController(
    private val adBreaks: List<AdBreak>
) {

    enum class PlaybackState { INIT, STARTED, PLAYING, PAUSED, SKIPPED, ENDED }

    var state = PlaybackState.INIT

    private var endMarked = false
    private var finished = false

    val isEnded: Boolean
        get() = state == PlaybackState.ENDED

    val isStarted: Boolean
        get() = state == PlaybackState.STARTED

    val isFinished: Boolean
        get() = finished

    val isPaused: Boolean
        get() = state == PlaybackState.PAUSED

    val isPlaying: Boolean
        get() = state == PlaybackState.PLAYING

    val isSkipped: Boolean
        get() = state == PlaybackState.SKIPPED

    /**
     * Also true when there are no "end" breaks at all.
     */
    val isEndAdsPlayed: Boolean
        get() = adBreaks.none { it.type == "end" && it.state != AdBreak.AdBreakState.PLAYED }

    var currentBreak: AdBreakQueue? = null
        private set

    fun markFinished() {
        finished = true
    }

    fun updateBreaks(videoPositionSeconds: Float, videoDurationSeconds: Float, breakFinder: AdBreakFinder) {
        val shouldUpdate = breakFinder.shouldUpdate(videoPositionSeconds)
        // An existing queue is kept, with its progress, unless the finder asks for a refresh; an
        // empty result clears it.
        if (currentBreak == null || shouldUpdate) {
            val foundBreaks: List<AdBreak> = breakFinder.findBreaks(
                videoPositionSeconds,
                videoDurationSeconds,
                adBreaks,
                finished
            )
            currentBreak = if (foundBreaks.isEmpty()) {
                null
            } else {
                AdBreakQueue(foundBreaks)
            }
        }
    }

    fun clearCurrentBreak() {
        currentBreak = null
    }

    fun applyEndDuration(videoPositionSeconds: Float, durationSeconds: Float) {
        // Applies at most once. A zero or negative duration leaves endMarked unset, so a later
        // call can still apply.
        if (durationSeconds > 0f && !endMarked) {
            adBreaks.filter { it.type == "end" }
                .forEach { it.propagateEndDuration(durationSeconds) }
            endMarked = true
        }
    }

    inner class AdBreakQueue(private val adBreaksInGroup: List<AdBreak>) {

        private val adBreakQueue: Queue<AdBreak> = ArrayDeque(adBreaksInGroup)

        private val groupSize = adBreaksInGroup.size

        val peekAdBreak: AdBreak
            get() = adBreakQueue.element()

        val hasQueuedBreaks: Boolean
            get() = !adBreakQueue.isEmpty()

        val hasNextBreak: Boolean
            get() = adBreakQueue.size - 1 > 0

        fun playCurrent(vastAdSourceWrapper: VastAdSourceWrapper): AdPlacement {
            val adBreak = peekAdBreak
            adBreak.adSource?.bind(vastAdSourceWrapper)
            // Indexed in the group list, not the queue, so the third of three breaks reports index
            // 2 of 3 after the earlier ones are removed.
            val index = adBreaksInGroup.indexOf(adBreak)
            return AdHelper.parseAdResponse(adBreak, index, groupSize)
        }

        fun removeHead() {
            try {
                adBreakQueue.remove()
            } catch (ignored: NoSuchElementException) {
                // Nothing left to remove
            }
        }

        fun updateState(state: AdBreak.AdBreakState) {
            peekAdBreak.updateState(state)
            // The head must also be in the controller's list, which isEndAdsPlayed reads.
            // Otherwise indexOf gives -1 and the list access throws.
            adBreaks[adBreaks.indexOf(peekAdBreak)].updateState(state)
        }
    }
}
