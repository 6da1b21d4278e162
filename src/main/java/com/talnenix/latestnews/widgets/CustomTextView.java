/*
 * Reads the first attribute of the CustomTextView styleable as a number, maps it to a font file
 * name held in string resources, and loads that file from the fonts asset folder as the typeface
 * while the view is built.
 */
package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnenix.latestnews.R;

/**
 * Text view that takes its font from the CustomTextView styleable, like CustomEditeTextView.
 */
public class CustomTextView extends AppCompatTextView {

    String fontName;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Index 0 is the first attribute of the styleable; when it is not set, the fallback 0
        // leads to the default font.
        int typefaceValue = a.getInteger(0, 0);

        int typeFont;
        // Only 2 and 3 pick other fonts; every other value, 0 and 1 included, gives the default.
        switch (typefaceValue) {
            case 2:
                typeFont = R.string.IRANSansMobile_Light;
                break;
            case 3:
                typeFont = R.string.BYekan;
                break;
            default:
                typeFont = R.string.IRANSansMobile;
                break;
        }

        fontName = this.getResources().getString(typeFont);
        // The name is appended to "fonts/", so the file must sit in that assets folder, or
        // createFromAsset throws.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        this.setTypeface(myTypeface);
        // Recycled only after its value has been read; it must not be used after this.
        a.recycle();
    }
}
