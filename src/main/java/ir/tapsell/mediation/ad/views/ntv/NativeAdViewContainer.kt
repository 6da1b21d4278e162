/*
 * Provides a FrameLayout host for native ad views, built from a context and layout attributes with
 * no default style.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdViewContainer(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0, 0)
