/*
 * Lists each distinct break offset in seconds, in document order. A missing break list gives an
 * empty list.
 */
package ad.session

import model.AdBreak

/* Collects the distinct break offsets; "start" maps to 0 and "end" to -1 */
internal class OffsetCollector(
    private val session: UiRunnable,
) : () -> List<Float> {
    override fun invoke(): List<Float> {
        return session.data.adBreaks?.fold(mutableListOf<Float>()) { acc: MutableList<Float>, adBreak: AdBreak ->
            val offset = when (adBreak.timeOffset) {
                "end" -> -1f
                "start" -> 0f
                else -> adBreak.offsetSeconds
            }
            // For example, breaks at "start", 30 and "start" give [0.0, 30.0].
            if (!acc.contains(offset)) {
                acc += offset
            }

            acc
        } ?: mutableListOf()
    }
}
