/*
 * On any change to the switch it listens to, enables or disables the seven news-category switches
 * to match ActSettingMohem's checked state. It reads ActSettingMohem directly and ignores the
 * event arguments.
 */
package com.talnenix.latestnews.setting;

import android.widget.CompoundButton;

public final class ImportantToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final NotifSettingActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        NotifSettingActivity act = this.activity;
        boolean enabled = act.ActSettingMohem.isChecked();

        act.ActSettingCatSport.setEnabled(enabled);
        act.ActSettingCatTech.setEnabled(enabled);
        act.ActSettingCatOther.setEnabled(enabled);
        act.ActSettingCatSociety.setEnabled(enabled);
        act.ActSettingCatInternational.setEnabled(enabled);
        act.ActSettingCatPolitical.setEnabled(enabled);
        act.ActSettingCatEco.setEnabled(enabled);
    }

    public ImportantToggleListener(NotifSettingActivity activity) {
        this.activity = activity;
    }
}
