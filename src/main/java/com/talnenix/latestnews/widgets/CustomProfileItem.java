/*
 * Builds a horizontal row with one text view in the AppFonts typeface that fills the row's width.
 * setValue writes the shown text and getValue reads it back.
 */
package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.AppFonts;

/**
 * A read-only row of the profile screen that shows one value (user name, phone, city ...).
 */
public class CustomProfileItem extends LinearLayout {
    private final TextView valueView;

    public CustomProfileItem(Context context) {
        this(context, null);
    }

    public CustomProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        valueView = new TextView(context);
        valueView.setTypeface(AppFonts.getTypeface());
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValue() {
        // Returns the text as a plain String, so any styling spans on it are lost.
        return valueView.getText().toString();
    }
}
