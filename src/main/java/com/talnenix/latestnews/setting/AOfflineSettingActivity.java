package com.talnenix.latestnews.setting;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

/**
 * Automatic offline reading: one switch and the categories to save. When it is on, the home
 * screen starts the offline download service each time it closes (preference_offline in the same
 * prefs it reads).
 */
public class AOfflineSettingActivity extends RuntimePermissionsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_offline_auto);
        SwitchCompat offlineSwitch = findViewById(R.id.ActSettingOfflineSwitch);
        offlineSwitch.setChecked(prefs.getBoolean("preference_offline", false));
        offlineSwitch.setOnCheckedChangeListener(new SwitchDispatchListener(this, 0));
        OfflineCategoryRows.addTo(this, findViewById(R.id.parent_layout));
        findViewById(R.id.actionbar_btn_back).setOnClickListener(v -> finish());
    }

    public static void onOfflineSwitchChanged(AOfflineSettingActivity activity, boolean isChecked) {
        activity.prefs.edit().putBoolean("preference_offline", isChecked).apply();
    }
}
