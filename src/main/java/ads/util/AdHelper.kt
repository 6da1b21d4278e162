/*
 * Builds an AdPlacement from the first linear creative of a VAST ad break, names image files, and
 * reads and writes 48-byte NTP packets in a ByteBuffer. readPacket and writePacket use the same
 * byte layout. readTimestamp and putTimestamp share one 32.32 seconds-and-fraction encoding, so a
 * value written by one reads back through the other. The companion also holds two lazily created
 * instances and a public shared state slot, while the instance itself only carries empty
 * BitmapListener callbacks.
 */
package ads.util

import adbreak.AdBreak
import admodel.AdContent
import admodel.AdPlacement
import admodel.AdPosition
import android.graphics.Bitmap
import android.net.Uri
import config.ConfigSuccessListener
import creative.CreativeContent
import creative.Linear
import image.BitmapListener
import ir.tapsell.clock.internal.ntp.a_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okio.y_2
import state.SharedState
import vast.Ad

open class AdHelper() : BitmapListener {

    constructor(value: Int) : this()

    override fun onLoadStarted() {}

    override fun onBitmapLoaded(bitmap: Bitmap) {}

    override fun onLoadFailed() {}

    override fun onLoadCleared() {}

    open fun dispatch(x: Float, y: Float, listener: ConfigSuccessListener) {
        throw NullPointerException()
    }

    companion object {
        private var instance: AdHelper? = null
        private var sharedInstance: AdHelper? = null

        @JvmField
        var sharedState: SharedState? = null

        @JvmStatic
        fun buildPlacement(adBreak: AdBreak, index: Int, sequence: Int): AdPlacement? {
            // A break with no source, VAST document or ad list gives null, and only the first ad
            // becomes a placement.
            val ads = adBreak.source?.vast?.ads ?: return null
            val firstAd = ads.firstOrNull()
            // Reads the skip offset of every linear creative; the value is not used
            for (item in ads) {
                val creative = firstCreative(item)
                if (creative is Linear) {
                    creative.skipOffsetSeconds
                }
            }
            val content = firstCreative(firstAd)
            // A first ad without creatives, or whose first creative is not Linear, also gives
            // null.
            if (content !is Linear) {
                return null
            }
            // The index is zero-based but the stored position is one-based: index 0 is stored as
            // 1, next to the sequence and the break's count.
            val position = AdPosition(sequence, index + 1, adBreak.count)
            val adId = firstAd?.id ?: ""
            val duration = content.duration
            // Skippable only means that a skip offset is present; its value is read separately as
            // seconds.
            val skippable = content.skipOffset != null
            val skipOffset = content.skipOffsetSeconds
            val title = firstAd?.inLine?.title ?: ""
            val description = firstAd?.inLine?.description ?: ""
            val advertiser = firstAd?.inLine?.advertiser ?: ""
            val clickThroughs = content.videoClicks?.clicks?.get("ClickThrough")
            // Only the first ClickThrough entry counts, and a missing or empty list leaves the URL
            // null.
            val clickThrough = if (clickThroughs.isNullOrEmpty()) null else clickThroughs[0].url
            val adContent = AdContent(
                adId, duration, skippable, skipOffset, title, description, advertiser, clickThrough, position
            )
            val mediaUrls = ArrayList<String>()
            if (content is Linear) {
                val mediaFiles = content.mediaFiles
                if (mediaFiles != null) {
                    for (mediaFile in mediaFiles) {
                        val url = mediaFile.url
                        if (url != null) {
                            mediaUrls.add(url)
                        }
                    }
                }
            }
            val trackingEvents = content.trackingEvents
            val errorUrls = firstAd?.inLine?.errorUrls
            val impressionUrls = firstAd?.inLine?.impressionUrls
            val vastErrorUrls = adBreak.source?.vast?.errorUrls
            val clickTracking = content.videoClicks?.clicks?.get("ClickTracking")
            // The list is created only when the first non-null URL appears, so null means there is
            // no click-tracking URL and the list is never empty.
            var clickTrackingUrls: ArrayList<String>? = null
            if (clickTracking != null) {
                for (click in clickTracking) {
                    val url = click.url
                    if (url != null) {
                        if (clickTrackingUrls == null) {
                            clickTrackingUrls = ArrayList()
                        }
                        clickTrackingUrls.add(url)
                    }
                }
            }
            val tracking = AdPlacement.Tracking(
                trackingEvents, errorUrls, impressionUrls, vastErrorUrls, clickTrackingUrls
            )
            return AdPlacement(adContent, mediaUrls, tracking)
        }

        @JvmStatic
        fun createImageFile(fileDir: File, extension: String?): File? {
            // The extension is appended exactly as given, so it must carry its leading dot, as
            // getExtension's result does.
            val suffix = extension ?: ".jpg"
            return try {
                // The name is precise to the millisecond, so two calls in the same millisecond get
                // the same name, and createNewFile then leaves the existing file, which is
                // returned.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(Date())
                val fileName = "IMG_$timeStamp$suffix"
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val file = File(fileDir, fileName)
                file.createNewFile()
                file
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /** Index of the segment that holds the byte at [pos]. */
        @JvmStatic
        fun y_2.segment(pos: Int): Int {
            // This is a binary search for pos + 1 in x(), which must be sorted ascending; high is
            // bounded by y().size, so only that many leading entries are searched.
            val directory = x()
            val value = pos + 1
            var low = 0
            var high = y().size - 1
            var result = -1
            var found = false
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = directory[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    result = mid
                    found = true
                    break
                }
            }
            // A miss stores the insertion point as -low - 1, and inv() turns it back into low, so
            // the result is the matching index or the first entry above pos + 1. With entries 3, 7
            // and 10, pos 2 matches 3 and gives 0, and pos 3 looks for 4 and gives 1.
            if (!found) {
                result = -low - 1
            }
            return if (result < 0) result.inv() else result
        }

        /** Reads a 64-bit NTP timestamp (seconds and fraction) at [offset]. */
        @JvmStatic
        fun readTimestamp(offset: Int, buffer: ByteBuffer): Double {
            // Both 32-bit halves are masked to unsigned before use, and the fraction is divided by
            // 2^32, so seconds 1 with fraction 0x80000000 read as 1.5.
            return (buffer.getInt(offset).toLong() and 0xffffffffL) +
                    (buffer.getInt(offset + 4).toLong() and 0xffffffffL).toDouble() / 4294967296L
        }

        /**
         * Byte 0 is split into its top 2 bits, middle 3 bits and low 3 bits, and bytes 1 to 3 are
         * taken as they are. Bytes 4-7 and 8-11 are each two unsigned 16-bit halves, read as the
         * whole part plus the fraction over 65536. The gets are absolute, so the buffer's position
         * is ignored and at least 48 bytes are needed; bytes 12 to 15 are not read.
         */
        @JvmStatic
        fun readPacket(buffer: ByteBuffer): a_2 {
            val fractionScale = 65536.0
            return a_2(
                (buffer.get(0).toInt() shr 6 and 3).toByte(),
                (buffer.get(0).toInt() shr 3 and 7).toByte(),
                (buffer.get(0).toInt() and 7).toByte(),
                buffer.get(1),
                buffer.get(2),
                buffer.get(3),
                (buffer.getShort(4).toInt() and 0xffff) + (buffer.getShort(6).toInt() and 0xffff) / fractionScale,
                (buffer.getShort(8).toInt() and 0xffff) + (0xffff and buffer.getShort(10).toInt()) / fractionScale,
                readTimestamp(16, buffer),
                readTimestamp(24, buffer),
                readTimestamp(32, buffer),
                readTimestamp(40, buffer)
            )
        }

        @JvmStatic
        fun writePacket(packet: a_2): ByteBuffer {
            // The first three fields are packed into byte 0 with shifts of 6 and 3 and no masking,
            // so they must fit in 2, 3 and 3 bits or they overwrite each other. Bytes 12 to 15 are
            // never written and stay zero from allocate.
            val buffer = ByteBuffer.allocate(48)
                .put(0, ((packet.a.toInt() shl 6) or (packet.b.toInt() shl 3) or packet.c.toInt()).toByte())
                .put(1, packet.d)
                .put(2, packet.e)
                .put(3, packet.f)
            val rootDelay = packet.g
            val rootDelaySeconds = rootDelay.toInt()
            val withDelaySeconds = buffer.putShort(4, rootDelaySeconds.toShort())
            val fractionScale = 65536.0
            // The fraction is scaled by 65536 and cut to 16 bits, so a root delay of 1.25 stores 1
            // and 16384.
            val withDelay = withDelaySeconds.putShort(6, ((rootDelay - rootDelaySeconds) * fractionScale).toInt().toShort())
            val rootDispersion = packet.h
            val rootDispersionSeconds = rootDispersion.toInt()
            val withDispersionSeconds = withDelay.putShort(8, rootDispersionSeconds.toShort())
            val withDispersion = withDispersionSeconds.putShort(
                10, ((rootDispersion - rootDispersionSeconds) * fractionScale).toInt().toShort()
            )
            // Each put returns the same buffer, so the nesting simply writes the timestamps at 16,
            // 24, 32 and 40 in turn.
            return putTimestamp(
                putTimestamp(putTimestamp(putTimestamp(withDispersion, 16, packet.i), 24, packet.j), 32, packet.k),
                40,
                packet.l
            )
        }

        /** Writes [value] as a 64-bit NTP timestamp (seconds and fraction) at [offset]. */
        @JvmStatic
        fun putTimestamp(buffer: ByteBuffer, offset: Int, value: Double): ByteBuffer {
            // toInt keeps the low 32 bits. For 1.5 the fraction 2147483648 is stored as a negative
            // int, and readTimestamp's mask turns those bits back into the same unsigned value.
            val seconds = value.toLong()
            val withSeconds = buffer.putInt(offset, seconds.toInt())
            return withSeconds.putInt(offset + 4, ((value - seconds) * 4294967296L).toLong().toInt())
        }

        private fun firstCreative(ad: Ad?): CreativeContent? {
            val creatives = ad?.inLine?.creatives
            if (!creatives.isNullOrEmpty()) {
                return creatives[0].content
            }
            return null
        }

        @JvmStatic
        fun ensureInstance() {
            if (instance == null) {
                instance = AdHelper()
            }
        }

        /**
         * Takes the text after the last dot in the URI path and puts a dot in front of it, so a
         * path ending in photo.png gives .png. A null URI, a path with no dot or a trailing dot
         * each give .jpg.
         */
        @JvmStatic
        fun getExtension(uri: Uri?): String {
            val extension: String? = try {
                val path = uri?.path
                if (path != null && path.lastIndexOf(".") != -1) {
                    path.substring(path.lastIndexOf(".") + 1)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            return ".".plus(if (extension.isNullOrEmpty()) "jpg" else extension)
        }

        /**
         * Creates sharedInstance on the first call and then keeps returning that same object, so
         * the result is not null despite its nullable type.
         */
        @JvmStatic
        fun shared(): AdHelper? {
            if (sharedInstance == null) {
                sharedInstance = AdHelper()
            }
            return sharedInstance
        }

        /**
         * Zero is rejected as well. A value of 0 for name count gives the message "count > 0
         * required but it was 0", and a null name prints as null.
         */
        @JvmStatic
        fun requirePositive(value: Int, name: String?) {
            if (value <= 0) {
                throw IllegalArgumentException("$name > 0 required but it was $value")
            }
        }
    }
}
