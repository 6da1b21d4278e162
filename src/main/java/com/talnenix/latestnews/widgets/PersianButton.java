/*
 * A button whose typeface is set once in its constructor from AppFonts.getBodyTypeface(); its
 * onDraw override only calls the superclass and cannot be overridden again.
 */
package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import app.download.AppFonts;

public class PersianButton extends AppCompatButton {
    public PersianButton(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.setTypeface(AppFonts.getBodyTypeface());
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
