/*
 * Adapts font retrieval results to a TypefaceListener. It delivers the retrieved typeface on
 * success, or the constructor's fallback typeface on failure. After cancel, neither path delivers
 * anything.
 */
package app.fonts

import android.graphics.Typeface
import com.google.android.material.resources.TextAppearanceFontCallback

class TypefaceCallback(
    private val listener: TypefaceListener,
    private val typeface: Typeface
) : TextAppearanceFontCallback() {

    fun interface TypefaceListener {
        /**
         * Receives the typeface to use.
         */
        fun onTypefaceReady(typeface: Typeface)
    }

    /**
     * Set only by cancel and never reset, so a cancelled callback stays silent for good.
     */
    private var isCancelled = false

    override fun onFontRetrievalFailed(reason: Int) {
        if (!isCancelled) {
            listener.onTypefaceReady(typeface)
        }
    }

    override fun onFontRetrieved(typeface: Typeface, asyncFontLoading: Boolean) {
        if (!isCancelled) {
            listener.onTypefaceReady(typeface)
        }
    }

    /**
     * Cancel the callback.
     */
    fun cancel() {
        isCancelled = true
    }
}
