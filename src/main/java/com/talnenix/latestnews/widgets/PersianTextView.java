/*
 * Gives a text view the shared AppFonts typeface as soon as it is built, whether it is created in
 * code or inflated from a layout.
 */
package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.download.AppFonts;

/**
 * Text view in the app's Persian text font.
 */
public class PersianTextView extends AppCompatTextView {

    public PersianTextView(Context context) {
        this(context, null);
    }

    public PersianTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppFonts.getTypeface());
    }
}
