package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.latestnews.R;

import app.download.AppFonts;

/**
 * A labelled input row of the profile editor: a label over an EditText (id edtInput). setText
 * sets the label; the input is read and written with getInputText / setInputText.
 */
public class CustomEditItem extends LinearLayout {
    private final TextView labelView;
    private final EditText inputView;

    public CustomEditItem(Context context) {
        this(context, null);
    }

    public CustomEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        labelView.setTypeface(AppFonts.getTypeface());
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // EditProfileNewActivity reads it as a TextInputEditText.
        inputView = new com.google.android.material.textfield.TextInputEditText(context);
        inputView.setId(R.id.edtInput);
        inputView.setTypeface(AppFonts.getTypeface());
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String label) {
        labelView.setText(label);
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public String getValue() {
        return getInputText();
    }

    public void setError(String error) {
        inputView.setError(error);
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }
}
