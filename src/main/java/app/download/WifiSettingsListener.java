/*
 * Click listener that opens the system Wi-Fi settings screen from the stored activity; if no
 * activity handles ACTION_WIFI_SETTINGS, startActivity throws ActivityNotFoundException.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WifiSettingsListener implements View.OnClickListener {
    WifiSettingsListener(Activity activity) {
        this.context = activity;
    }

    final Context context;

    public final void onClick(View v) {
        Intent intentOpenSetting = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intentOpenSetting);
    }
}
