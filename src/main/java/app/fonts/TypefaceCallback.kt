package app.fonts

import android.graphics.Typeface
import androidx.datastore.preferences.protobuf.n_2

class TypefaceCallback(
    private val listener: TypefaceListener,
    private val typeface: Typeface
) : n_2() {

    fun interface TypefaceListener {
        /**
         * Receives the typeface to use.
         */
        fun onTypefaceReady(typeface: Typeface)
    }

    /**
     * Once set, neither j nor k reaches the listener.
     */
    private var isCancelled = false

    /**
     * Passes on the typeface given to the constructor and ignores reason.
     */
    override fun j(reason: Int) {
        if (!isCancelled) {
            listener.onTypefaceReady(typeface)
        }
    }

    /**
     * This typeface parameter shadows the field, so the received one is passed on.
     */
    override fun k(typeface: Typeface, asyncFontLoading: Boolean) {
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
