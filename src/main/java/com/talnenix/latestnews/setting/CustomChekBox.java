/*
 * Wraps a plain CheckBox in a horizontal LinearLayout, copies android:text from the XML attributes
 * onto the box, and passes enabled and checked state through to it.
 */
package com.talnenix.latestnews.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * A labelled check box of the notification settings (one news category); the label is
 * android:text.
 */
public class CustomChekBox extends LinearLayout {
    private final CheckBox box;

    public CustomChekBox(Context context) {
        this(context, null);
    }

    public CustomChekBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        box = new CheckBox(context);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android.R.attr.text is requested, so it sits at index 0; without attributes or
            // text the box has no label.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                box.setText(text);
            }
        }
    }

    public void setBoxChecked(boolean checked) {
        box.setChecked(checked);
    }

    public boolean isBoxChecked() {
        return box.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A LinearLayout does not disable its children, so the box is disabled explicitly.
        super.setEnabled(enabled);
        box.setEnabled(enabled);
    }
}
