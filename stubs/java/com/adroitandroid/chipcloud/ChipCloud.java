// Stand-in for chipcloud (not served by any registry): a row of tappable text chips; a tap reports
// the chip's index to the listener.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chips sit in one horizontal row, and each tap calls chipSelected with the chip's index; unlike
 * the library, whose chips toggle on tap, this stub never calls chipDeselected.
 */
public class ChipCloud extends LinearLayout {

    public interface ChipListener {
        void chipSelected(int index);

        void chipDeselected(int index);
    }

    private ChipListener listener;

    public ChipCloud(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setChipListener(ChipListener listener) {
        this.listener = listener;
    }

    public void addChip(String label) {
        final int index = getChildCount();
        TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setPadding(16, 8, 16, 8);
        chip.setOnClickListener(v -> {
            if (listener != null) {
                listener.chipSelected(index);
            }
        });
        addView(chip);
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            addChip(label);
        }
    }
}
