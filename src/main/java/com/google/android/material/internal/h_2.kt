package com.google.android.material.internal

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import androidx.datastore.preferences.protobuf.n_2
import app.fonts.d_2
import java.lang.ref.WeakReference

/**
 * Helper that measures text and applies a text appearance for a drawable delegate.
 */
class h_2(delegate: b_2?) {
    private var f: d_2? = null

    private val a: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val b: n_2 = object : n_2() {
        override fun k(typeface: Typeface, fontResolvedSynchronously: Boolean) {
            // Synchronous results need no callback here, because f() already marks the width dirty
            // and notifies the delegate itself.
            if (fontResolvedSynchronously) return
            this@h_2.d = true
            // The delegate is held weakly and may already be collected, so each notification
            // checks for null.
            val delegate = this@h_2.e.get()
            delegate?.a()
        }

        override fun j(fontLoadErrorCode: Int) {
            this@h_2.d = true
            val delegate = this@h_2.e.get()
            delegate?.a()
        }
    }

    private var d = true
    private var c = 0f
    private var e: WeakReference<b_2>

    init {
        this.e = WeakReference<b_2>(delegate)
    }

    /**
     * Measures the width of the given string using the primary `TextPaint`; the result is
     * cached until the width is marked dirty.
     */
    fun e(text: String?): Float {
        // The cached width is not keyed by text, so g() must be called whenever the text changes;
        // a null text measures as 0.
        if (!d) {
            return c
        }
        val textWidth = if (text == null) {
            0f
        } else {
            a.measureText(text as CharSequence, 0, text.length)
        }
        this.c = textWidth
        d = false
        return textWidth
    }

    /**
     * Returns the current text appearance.
     */
    fun c(): d_2? = f

    /**
     * Returns the primary `TextPaint` instance to be used when drawing text.
     */
    fun d(): TextPaint = a

    /**
     * Sets the text-related state used to lay out text in this helper.
     */
    fun f(textAppearance: d_2, context: Context) {
        // Identity check: passing the same appearance instance again skips reapplying it and
        // notifying the delegate.
        if (this.f === textAppearance) {
            return
        }
        this.f = textAppearance

        textAppearance.h(context, a, b)
        val delegate = e.get()
        if (delegate != null) {
            // The paint's drawable state is set after h() and before g() applies the appearance.
            a.drawableState = delegate.getState()
        }
        textAppearance.g(context, a, b)
        d = true

        val delegate2 = e.get()
        if (delegate2 != null) {
            delegate2.a()
            delegate2.onStateChange(delegate2.getState())
        }
    }

    /**
     * Indicates that we need to re-measure text width.
     */
    fun g() {
        d = true
    }

    /**
     * Reapplies the current text appearance to the text paint.
     */
    fun h(context: Context) {
        // Requires f() to have been called first; otherwise this throws.
        f!!.g(context, a, b)
    }

    /**
     * Delegate that is notified when the text appearance changes.
     */
    interface b_2 {
        /** Called when the text appearance has changed */
        fun a()
        /** Returns the current drawable state */
        fun getState(): IntArray
        /** Applies the given drawable state */
        fun onStateChange(state: IntArray): Boolean
    }
}
