package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import app.download.AppFonts;

/**
 * A text view that takes its typeface from AppFonts.getTypeface() when it is built. Its onDraw and
 * setText overrides only delegate to the superclass; being final, they keep subclasses from
 * changing drawing or text handling.
 */
public class YekanTextView extends AppCompatTextView {

    public YekanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
