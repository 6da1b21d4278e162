/*
 * Builds the chunk loads for the stream element at index b of manifest f, and all of them read
 * through the one data source d. The constructor prepares one d_2 holder for each entry of the
 * selection e. h() works out the next chunk index, passes the buffered and remaining durations to
 * e.d, and writes a b5.h_2 load into output.a. Queued chunk numbers are offset by g, which d()
 * raises whenever a new manifest replaces f, so those numbers stay valid across updates. A failure
 * found in h() is stored in h and thrown by the next call to a().
 */
package com.google.android.exoplayer2.source.smoothstreaming

import androidx.datastore.preferences.protobuf.n_2
import b5.d_2
import b5.k_2
import b5.l_2
import com.google.android.exoplayer2.trackselection.e_2
import d4.n0_2
import n4.i_2
import t5.a0_2
import t5.d0_2
import t5.h_2
import t5.j_2
import java.util.Collections

/**
 * Chunk source that loads the chunks of one stream element of a manifest.
 */
class a_2(
    private val a: a0_2,
    private var f: g5.a_2,
    private val b: Int,
    private var e: e_2,
    private val d: h_2
) : com.google.android.exoplayer2.source.smoothstreaming.b_2 {
    /**
     * Holders are indexed like the selection's entries, because index i is built from e.h(i).
     */
    private val c: Array<d_2>
    /**
     * Stays null until h() finds a queued chunk that lies before the current manifest. Once set,
     * h() stops producing loads, g() keeps the whole queue, and a() throws it.
     */
    private var h: z4.b_2? = null
    /**
     * Offset between queued chunk numbers and indexes into the current manifest's stream element.
     * It starts at 0 and only grows in d().
     */
    private var g = 0

    init {
        val streamElement = f.c[b]
        c = Array(e.length()) { i ->
            val formatIndex = e.h(i)
            val format = streamElement.c[formatIndex]
            val drmInitData = if (format.l != null) f.b.c else null
            val trackType = if (streamElement.a == 2) 4 else 0
            val mediaInfo = n4.d_2(3, null, i_2(
                formatIndex,
                streamElement.a,
                streamElement.b,
                -9223372036854775807L,
                f.d,
                format,
                0,
                drmInitData,
                trackType,
                null,
                null
            ), Collections.emptyList())
            d_2(mediaInfo, streamElement.a, format)
        }
    }

    override fun h(
        positionUs: Long,
        loadPositionUs: Long,
        queue: List<k_2>,
        output: b5.e_2
    ) {
        // After an error has been stored, no further loads are produced.
        if (h != null) return

        val streamElement = f.c[b]

        if (streamElement.d == 0) {
            // There aren't any chunks for us to load.
            output.b = !f.a
            return
        }

        // Find the next chunk index.
        val chunkIndex: Int
        // With nothing queued, the index is found from the load position. Otherwise it follows the
        // last queued chunk, shifted by g into the current manifest.
        if (queue.isEmpty()) {
            chunkIndex = streamElement.c(loadPositionUs)
        } else {
            val nextChunkIndex = queue[queue.size - 1].f()
            chunkIndex = (nextChunkIndex - g).toInt()
            // A negative index means the chunk has already dropped out of the updated manifest.
            // For example, f() = 12 with g = 15 gives -3, which stores an error rather than
            // loading.
            if (chunkIndex < 0) {
                h = z4.b_2()
                return
            }
        }
        // Past the last chunk, output.b gets the same value as in the empty case instead of a
        // load.
        if (chunkIndex >= streamElement.d) {
            // The requested chunk lies beyond the last chunk of the stream element.
            output.b = !f.a
            return
        }

        val bufferedDurationUs = loadPositionUs - positionUs
        val maxDurationUs: Long
        val currentManifest = f

        // When f.a is set, the remaining duration runs to the end of the last chunk. For example,
        // a last chunk starting at 18 s and lasting 2 s, with positionUs at 15 s, gives 5 s.
        if (currentManifest.a) {
            val currentElement = currentManifest.c[b]
            val lastChunkIndex = currentElement.d - 1
            val lastChunkEndTimeUs = currentElement.d(lastChunkIndex) + currentElement.b(lastChunkIndex)
            maxDurationUs = lastChunkEndTimeUs - positionUs
        } else {
            maxDurationUs = -9223372036854775807L
        }

        val length = e.length()
        val chunkIterators = arrayOfNulls<l_2>(length)
        for (i in 0 until length) {
            e.h(i)
            chunkIterators[i] = b_2(streamElement, chunkIndex)
        }
        // The buffered duration is the gap between the load and playback positions, for example 14
        // s - 10 s = 4 s.
        e.d(bufferedDurationUs, maxDurationUs)

        val chunkStartTimeUs = streamElement.d(chunkIndex)
        val chunkEndTimeUs = chunkStartTimeUs + streamElement.b(chunkIndex)

        // The load position is passed only for the first chunk, when nothing is queued yet.
        val liveEdgeTimeUs =
            if (queue.isEmpty()) loadPositionUs
            else -9223372036854775807L

        // Select the sub-track and get the current format.
        val chunkExpectedId: Int = g + chunkIndex
        // e.c() indexes both the holders in c and the entries of e.h.
        val selectedIndex = e.c()
        val chunkHolder = c[selectedIndex]
        val chunkUri = streamElement.a(e.h(selectedIndex), chunkIndex)

        // Configure the data source and spec for the chunk.
        val trackFormat = e.l()
        val trackSelectionReason = e.m()
        val trackSelectionData = e.o()

        // Requests the chunk URI from offset 0 with a length of -1.
        val dataSpec = j_2(chunkUri, 0L, -1L, null)

        output.a = b5.h_2(
            d,
            dataSpec,
            trackFormat,
            trackSelectionReason,
            trackSelectionData,
            chunkStartTimeUs,
            chunkEndTimeUs,
            liveEdgeTimeUs,
            -9223372036854775807L,
            chunkExpectedId,
            1,
            chunkStartTimeUs,
            chunkHolder
        )
    }

    /**
     * Chunk iterator created for each selected track.
     */
    private class b_2(streamElement: g5.a_2.b_2, index: Int) :
        n_2(index)

    /**
     * A stored error takes priority over anything a.a() would report.
     */
    override fun a() {
        if (h != null) throw h!!
        a.a()
    }

    /**
     * chunkStartUs is the start of the chunk that contains positionUs.
     */
    override fun b(positionUs: Long, options: n0_2): Long {
        val currentElement = f.c[b]
        val chunkIndex = currentElement.c(positionUs)
        val chunkStartUs = currentElement.d(chunkIndex)
        // The next chunk's start is offered only when the position lies inside a chunk that is not
        // the last. With chunks at 0, 2 and 4 s, a position of 3 s gives 2 s and 4 s.
        val nextSyncUs = if (chunkStartUs < positionUs && chunkIndex < currentElement.d - 1) currentElement.d(chunkIndex + 1) else chunkStartUs
        return u5.a0_2.z(positionUs, options, chunkStartUs, nextSyncUs)
    }

    override fun c(trackSelection: e_2) {
        this.e = trackSelection
    }

    /**
     * g must be updated from the old element before f is replaced below.
     */
    override fun d(newManifest: g5.a_2) {
        val oldStreamElement = f.c[b]
        val oldStreamElementChunkCount = oldStreamElement.d
        val newStreamElement = newManifest.c[b]

        // Without chunks on either side, all old chunks count as passed.
        if (oldStreamElementChunkCount == 0 || newStreamElement.d == 0) {
            // There's no overlap to consider.
            g += oldStreamElementChunkCount
        } else {
            val oldStreamElementLastChunkIndex = oldStreamElementChunkCount - 1
            val oldStreamElementLastChunkEndTimeUs = oldStreamElement.d(oldStreamElementLastChunkIndex) + oldStreamElement.b(oldStreamElementLastChunkIndex)
            val newStreamElementFirstChunkStartTimeUs = newStreamElement.d(0)
            // If the old last chunk ends at or before the new first start, every old chunk
            // precedes the new window. If the windows overlap, g grows by the old index at the new
            // first start instead. With 2 s chunks and the new window starting at 16 s, that index
            // is 8, so new index 0 continues old number 8.
            if (oldStreamElementLastChunkEndTimeUs <= newStreamElementFirstChunkStartTimeUs) {
                // There's no overlap.
                g += oldStreamElementChunkCount
            } else {
                // There's an overlap between the windows. We need to determine the offset.
                g += oldStreamElement.c(newStreamElementFirstChunkStartTimeUs)
            }
        }

        // Holders in c are kept, because they were built from the first manifest.
        f = newManifest
    }

    /**
     * The whole queue is kept after an error or when e has fewer than two entries. Otherwise e.i
     * decides how much of it to keep.
     */
    override fun g(playbackPositionUs: Long, queue: List<k_2>): Int {
        return if (h != null || e.length() < 2) queue.size else e.i(playbackPositionUs, queue)
    }

    override fun f(
        chunk: b5.c_2,
        cancelable: Boolean,
        loadException: Exception,
        blacklistDurationMs: Long
    ): Boolean {
        // True only for a cancelable chunk with a set duration, and only when e.e accepts the
        // entry that matches the chunk's c.
        return cancelable && blacklistDurationMs != -9223372036854775807L &&
            e.e(e.j(chunk.c), blacklistDurationMs)
    }

    override fun i(chunk: b5.c_2) {
    }

    /**
     * Factory for [com.google.android.exoplayer2.source.smoothstreaming.a_2] instances.
     */
    class a_3(private val a: h_2.a_2) : com.google.android.exoplayer2.source.smoothstreaming.b_2.a_2 {

        override fun a(
            loaderErrorThrower: a0_2,
            manifest: g5.a_2,
            trackIndex: Int,
            trackSelection: e_2,
            transferListener: d0_2?
        ): com.google.android.exoplayer2.source.smoothstreaming.a_2 {
            // Each chunk source gets a fresh data source from the factory. The transfer listener
            // is attached only when one is given.
            val dataSource = a.a()
            if (transferListener != null) dataSource.b(transferListener)

            return com.google.android.exoplayer2.source.smoothstreaming.a_2(loaderErrorThrower, manifest, trackIndex, trackSelection, dataSource)
        }
    }
}
