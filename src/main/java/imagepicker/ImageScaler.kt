/*
 * Shrinks an image file to fit within a maximum width and height while keeping its aspect ratio,
 * then writes it in a chosen compression format. decodeScaled reads only the bounds first, picks a
 * target size and a power-of-two sample size, and decodes the subsampled bitmap. It then draws
 * that bitmap scaled onto a new ARGB_8888 bitmap of the target size. saveScaledImage writes out
 * whatever decodeScaled returns.
 */
package imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.File
import java.io.FileOutputStream

object ImageScaler {
        private fun decodeScaled(file: File, maxWidth: Float, maxHeight: Float): Bitmap? {
            var scaledBitmap: Bitmap? = null
            var bmp: Bitmap? = null
            val options = BitmapFactory.Options()

            // A bounds-only decode fills outWidth and outHeight without loading any pixels.
            options.inJustDecodeBounds = true
            bmp = BitmapFactory.decodeFile(file.absolutePath, options)

            val actualHeight: Int = options.outHeight
            val actualWidth: Int = options.outWidth
            var imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
            val maxRatio = maxWidth / maxHeight
            var newHeight = 0
            var newWidth = 0

            // Images already within both limits keep their size. Example: 4000x3000 with limits of
            // 1000x1000 has a ratio of 1.33, above 1, so the width is capped: a scale of 0.25
            // gives 1000x750.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                // A ratio below the limit ratio means the image is relatively taller, so the
                // height is capped and the width follows.
                if (imgRatio<maxRatio) {
                    imgRatio = maxHeight / actualHeight
                    newWidth = (imgRatio * actualWidth).toInt()
                    newHeight = maxHeight.toInt()
                } else if (imgRatio>maxRatio) {
                    imgRatio = maxWidth / actualWidth
                    newHeight = (imgRatio * actualHeight).toInt()
                    newWidth = maxWidth.toInt()
                } else {
                    newHeight = maxHeight.toInt()
                    newWidth = maxWidth.toInt()
                }
            }
            else {
                newHeight = actualHeight
                newWidth = actualWidth
            }

            var scaleDown = 1
            // Example: 3000x3000 into 1000x1000 gives halves of 1500. Since 1500 >= 1000,
            // scaleDown doubles to 2; then 750 < 1000 stops the loop, so the decode is about
            // 1500x1500.
            if (actualHeight > newHeight || actualWidth > newWidth) {
                val halfHeight = actualHeight / 2
                val halfWidth = actualWidth / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / scaleDown >= newHeight && halfWidth / scaleDown >= newWidth) {
                    scaleDown *= 2
                }
            }

            options.inSampleSize = scaleDown
            options.inJustDecodeBounds = false
            if (bmp != null) {
                val byteCount: Int = options.outWidth / scaleDown * (options.outHeight / scaleDown)
                val bytesPerPixel = when (bmp.config) {
                    Bitmap.Config.ARGB_8888 -> 4
                    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                    else -> 1
                }
                val byteCount2 = byteCount * bytesPerPixel
                if (byteCount2 <= bmp.allocationByteCount) {
                    options.inMutable = true
                    options.inBitmap = bmp
                }
            }
            options.inTempStorage = ByteArray(16 * 1024)

            // Running out of memory in either allocation yields null rather than an error.
            try {
                bmp = BitmapFactory.decodeFile(file.absolutePath, options)
            }
            catch (exception: OutOfMemoryError) {
                exception.printStackTrace()
                return null
            }

            try {
                scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            }
            catch (exception: OutOfMemoryError) {
                exception.printStackTrace()
                bmp?.recycle()
                return null
            }


            // After a full decode, outWidth and outHeight hold the subsampled size, so these
            // ratios finish the shrink, e.g. 1000/1500 = 0.667.
            val ratioX = newWidth / options.outWidth.toFloat()
            val ratioY = newHeight / options.outHeight.toFloat()
            val middleX = newWidth / 2.0f
            val middleY = newHeight / 2.0f

            val scaleMatrix = Matrix()
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

            val canvas = Canvas(scaledBitmap!!)
            canvas.setMatrix(scaleMatrix)
            // The bitmap is centred on the target's middle, and the matrix scales about that
            // middle. For 1500 into 1000, the left edge at 500 - 750 = -250 maps to 500 - 750 *
            // 0.667 = 0, and the right edge maps to 1000.
            canvas.drawBitmap(bmp!!, middleX - bmp.width / 2 , middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

            bmp?.recycle()

            val matrix = Matrix()
            scaledBitmap = Bitmap.createBitmap(
                scaledBitmap, 0, 0,
                scaledBitmap.width, scaledBitmap.height, matrix,
                true
            )
            return scaledBitmap
        }

    @JvmStatic
    fun saveScaledImage(file: File, maxWidth:Float, maxHeight:Float, compressFormat: Bitmap.CompressFormat,
                        outputPath: String): File {
        // Create parent path components if they don't exist
        val parentFile = File(outputPath).parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }

        // Opening the stream creates or truncates the output file before any decoding happens.
        val out = FileOutputStream(outputPath)

        try {

            // Compresses at quality 100. A null result writes nothing, leaving an empty file whose
            // File object is still returned.
            decodeScaled(file, maxWidth, maxHeight)?.compress(compressFormat, 100, out)
        } finally {
            // The flush and close run even if compress throws.
            out.flush()
            out.close()
        }

        return File(outputPath)
    }

}
