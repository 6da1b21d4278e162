package com.talnenix.latestnews.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblCategoryOffline;
import com.talnenix.latestnews.db.TblSubject;

import app.net.CategoryNumber;

/**
 * The category choice of the offline settings: one row per stored category (tile) with a check
 * box and a count bar, each backed by that category's row in OfflineTbl, which the automatic
 * (GetOfflineNewsService) and the manual (MOfflineSettingActivity) downloads read.
 */
final class OfflineCategoryRows {

    private OfflineCategoryRows() {
    }

    static void addTo(Activity activity, LinearLayout parent) {
        for (TblSubject category : new TblSubject().GetAllSubjects()) {
            View row = LayoutInflater.from(activity).inflate(R.layout.layout_offline_cat, parent, false);
            final SeekBar bar = row.findViewById(R.id.baroffline);
            final TextView value = row.findViewById(R.id.seekvalue);
            final CheckBox check = row.findViewById(R.id.check_aks_tile);
            ((TextView) row.findViewById(R.id.text)).setText(category.title);
            final int cid = category.id;
            TblCategoryOffline offline = new TblCategoryOffline();
            offline.cid = cid;
            CategoryNumber stored = offline.Getcategorynumber();
            value.setText(String.valueOf(stored.number));
            bar.setProgress(stored.number);
            check.setChecked(stored.checked == 1);
            // The listeners come after the stored state is shown, so showing it writes nothing.
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The count is written only while the category is checked.
                    if (check.isChecked()) {
                        value.setText(String.valueOf(progress));
                        save(cid, progress, 1);
                    } else {
                        seekBar.setProgress(0);
                        value.setText("0");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Checking keeps the shown count; unchecking stores the category with count 0.
            check.setOnCheckedChangeListener((button, isChecked) -> {
                if (!isChecked) {
                    value.setText("0");
                    bar.setProgress(0);
                }
                save(cid, isChecked ? Integer.parseInt(value.getText().toString()) : 0, isChecked ? 1 : 0);
            });
            parent.addView(row);
        }
    }

    /** Replaces the category's row in OfflineTbl; images stay off (img 0). */
    static void save(int cid, int number, int checked) {
        TblCategoryOffline offline = new TblCategoryOffline();
        offline.cid = cid;
        offline.number = number;
        offline.imgselected = 0;
        offline.isselected = checked;
        offline.Insert();
    }
}
