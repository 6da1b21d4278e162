/*
 * Wraps another n_2 callback. j is passed straight through, while k first has the resolver apply
 * the typeface to the TextPaint and then passes the call on to delegate.
 */
package app.fonts

import android.graphics.Typeface
import android.text.TextPaint
import androidx.datastore.preferences.protobuf.n_2

internal class TextPaintTypefaceCallback(
    private val resolver: FontResolver,
    private val paint: TextPaint,
    private val delegate: n_2
) : n_2() {

    override fun j(reason: Int) {
        delegate.j(reason)
    }

    override fun k(typeface: Typeface, asyncFontLoading: Boolean) {
        resolver.applyTypeface(paint, typeface)
        delegate.k(typeface, asyncFontLoading)
    }
}
