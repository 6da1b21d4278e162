/*
 * Chooses the unplayed ad breaks due at a playback position. It keeps a window between a previous
 * and a next break across calls and rebuilds that window only once progress leaves it. Breaks at
 * the previous position win, and those at the next position are returned only when none remain at
 * the previous one.
 */
package ads2

import adbreak.AdBreak
import logging.AppLog

class DefaultAdBreakFinder : AdBreakFinder {

    /**
     * Indices into the list passed to findAdBreaks; -1 means there is no break on that side.
     */
    private var previousIndex = 0
    private var nextIndex = 0

    /**
     * Both start at -1, so the first call at any position above -1 counts as outside and builds
     * the window.
     */
    private var previousPoint = -1f
    private var nextPoint = -1f

    override fun findAdBreaks(progressPosition: Float,
                              totalDuration: Float,
                              adBreakList: List<AdBreak>,
                              isSeeking: Boolean)
            : ArrayList<AdBreak> {

        val adBreaksToPlay = ArrayList<AdBreak>()

        if (isOutsideBreaks(progressPosition)) {
            if (!isSeeking) {
                previousIndex = adBreakList.size - 1
                // Skip breaks without a position and breaks after the current progress
                while (previousIndex >= 0) {
                    if (adBreakList[previousIndex].position != -1f && !(progressPosition < adBreakList[previousIndex].position)) {
                        break
                    }
                    previousIndex--
                }

                if (previousIndex < 0) {
                    previousIndex = -1
                }

                // The next break is simply the following list entry, whatever its position. With
                // no previous break it is entry 0, and for an empty list it is -1.
                nextIndex = if (previousIndex < adBreakList.size - 1) {
                    previousIndex + 1
                } else {
                    -1
                }
            } else {
                // A seek pins both sides to the last entry, so both points equal its position.
                previousIndex = adBreakList.size - 1
                nextIndex = adBreakList.size - 1
            }
            AppLog.Log2.log("[DefaultAdBreakFinder] progress position changed $progressPosition, new previous point at $previousIndex, new next point at $nextIndex")
        }

        // A missing side falls back to 0 or totalDuration. Example: breaks at 0, 30 and 60 with
        // progress 45 give points 30 and 60.
        previousPoint = if (previousIndex != -1) adBreakList[previousIndex].position else 0f
        nextPoint = if (nextIndex != -1) adBreakList[nextIndex].position else totalDuration

        for (previousCTA in adBreakList.filter { it.position == previousPoint }) {
            if (previousCTA.state != AdBreak.AdBreakState.PLAYED) {
                AppLog.Log2.log("[DefaultAdBreakFinder] playing previous ad break ${previousCTA.position}")
                adBreaksToPlay.add(previousCTA)
            }
        }
        if (adBreaksToPlay.isNotEmpty()) {
            return adBreaksToPlay
        }

        for (nextCTA in adBreakList.filter { it.position == nextPoint }) {
            if (nextCTA.state != AdBreak.AdBreakState.PLAYED) {
                AppLog.Log2.log("[DefaultAdBreakFinder] next ad break ${nextCTA.position}")
                adBreaksToPlay.add(nextCTA)
            }
        }
        return adBreaksToPlay
    }

    override fun isOutsideBreaks(progressPosition: Float): Boolean {
        // A position equal to either point counts as inside, so progress of exactly 30 or 60 keeps
        // the window from the example above.
        return progressPosition < nextPoint && progressPosition < previousPoint ||
                progressPosition > nextPoint && progressPosition > previousPoint
    }
}
