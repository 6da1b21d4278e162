/*
 * An editable text field whose typeface is set once in its constructor from
 * AppFonts.getTypeface(). Its onDraw and setText overrides only call the superclass, and being
 * final they stop subclasses from changing either.
 */
package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import app.download.AppFonts;

public class YekanEditText extends AppCompatEditText {
    public YekanEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.setTypeface(AppFonts.getTypeface());
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
