/*
 * Builds its children in code: a text column with width 0 and weight 1, so it takes whatever width
 * the switch leaves, then the switch. setEnabled dims both texts to half alpha and locks the
 * switch. performClick turns a tap on a row without its own click listener into a switch toggle.
 */
package com.talnenix.latestnews.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.talnenix.latestnews.widgets.CustomTextView;

/**
 * One row of the settings screens: a title (android:text), an optional subtitle and, for rows
 * that hold an on/off value, a switch. The switch appears once the row is given a value or a
 * listener; setChecked/isChecked and setSwitchChecked/isSwitchChecked address the same switch.
 */
public class CustomSettingItem extends LinearLayout {
    private final CustomTextView title;
    private final CustomTextView subtitle;
    private final SwitchCompat switchView;

    public CustomSettingItem(Context context) {
        this(context, null);
    }

    public CustomSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels; at density 2.0 that is (int) 24.0, so 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new CustomTextView(context);
        subtitle = new CustomTextView(context);
        // Hidden until setSubtitle gets a non-empty text.
        subtitle.setVisibility(GONE);
        texts.addView(title);
        texts.addView(subtitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        switchView = new SwitchCompat(context);
        switchView.setVisibility(GONE);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                title.setText(text);
            }
        }
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
        // Null and empty both hide the line; the text is still set first, so a null also clears
        // any old subtitle.
        subtitle.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setSwitchChecked(boolean checked) {
        // Shown before the value is set, so giving a row a value makes its switch visible for
        // good; nothing here hides it again.
        switchView.setVisibility(VISIBLE);
        switchView.setChecked(checked);
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        setSwitchChecked(checked);
    }

    public boolean isChecked() {
        return isSwitchChecked();
    }

    /**
     * The listener fires for setChecked calls that change the state too, not only for user taps.
     */
    public void setOnSwitchChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setVisibility(VISIBLE);
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
        title.setAlpha(enabled ? 1f : 0.5f);
        subtitle.setAlpha(enabled ? 1f : 0.5f);
    }

    /** A row without its own click handler toggles its switch when tapped. */
    @Override
    public boolean performClick() {
        // With a click listener set, the tap goes to that listener and the switch is left alone;
        // toggle() notifies the switch's own change listener.
        if (!hasOnClickListeners() && switchView.getVisibility() == View.VISIBLE && isEnabled()) {
            switchView.toggle();
            return true;
        }
        return super.performClick();
    }
}
