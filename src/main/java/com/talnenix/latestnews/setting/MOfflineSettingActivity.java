/*
 * Restores the saved count into the seek bar and lists the offline categories. On Start it saves
 * the count, collects the checked categories and fires one OfflineNewsLoader per category, with
 * this activity as its ActionClickListener. The loaders call back into showLoadingDialog,
 * updateProgress and showProgress, which drive one reusable non-cancelable dialog, the percent
 * label and a result toast.
 */
package com.talnenix.latestnews.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblCategoryOffline;

import java.util.ArrayList;
import java.util.List;

import app.listener.ActionClickListener;
import app.net.CategoryNumber;
import app.offline.OfflineNewsLoader;

/**
 * Manual offline download: saves now the latest news (and their images) of the categories checked
 * for offline reading, as many per category as the count bar says, and shows the running percent.
 */
public class MOfflineSettingActivity extends OfflineSettingActivityBase implements ActionClickListener {
    private static final String PREFS = "com.talnenix.latestnews";
    private static final String KEY_COUNT = "offline_manual_count";

    TextView ActSettingOfflineTxtCount;
    TextView ActSettingOfflineTxtPercent;
    private SeekBar countBar;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_offline_manual);
        ActSettingOfflineTxtCount = findViewById(R.id.ActSettingOfflineTxtCount);
        ActSettingOfflineTxtPercent = findViewById(R.id.ActSettingOfflineTxtPercent);
        countBar = findViewById(R.id.ActSettingOfflineSeekCount);
        // The listener is attached before the saved value is restored, so restoring it passes
        // through the listener too.
        countBar.setOnSeekBarChangeListener(new OfflineCountSeekListener(this));
        // 20 when no count was ever saved.
        countBar.setProgress(getSharedPreferences(PREFS, 0).getInt(KEY_COUNT, 20));
        ActSettingOfflineTxtCount.setText(countBar.getProgress() + " خبر");
        ActSettingOfflineTxtPercent.setText("%0");
        findViewById(R.id.actionbar_btn_back).setOnClickListener(v -> finish());
        ((Button) findViewById(R.id.ActSettingOfflineBtnStart)).setOnClickListener(v -> startDownload());
        OfflineCategoryRows.addTo(this, findViewById(R.id.parent_layout));
    }

    /** One loader per checked category; the last one reports the overall result. */
    private void startDownload() {
        int count = countBar.getProgress();
        // Saved before the checks below, so the chosen count is kept even when nothing is
        // downloaded.
        getSharedPreferences(PREFS, 0).edit().putInt(KEY_COUNT, count).apply();
        List<CategoryNumber> checked = new ArrayList<>();
        for (CategoryNumber category : new TblCategoryOffline().Getallcategorynumbers()) {
            if (category.checked == 1) {
                checked.add(category);
            }
        }
        // A zero count or no checked category shows a toast and starts nothing.
        if (checked.isEmpty() || count == 0) {
            Toast.makeText(this, R.string.strOfflineNothingSelected, Toast.LENGTH_LONG).show();
            return;
        }
        // Each loader gets its own index and the last index: for three checked categories, indexes
        // 0, 1 and 2, each with last index 2.
        for (int i = 0; i < checked.size(); i++) {
            new OfflineNewsLoader(this, this, requestManager, newsApi, String.valueOf(checked.get(i).cid),
                    i, checked.size() - 1, count).loadNews();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Built once and reused by later downloads.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.wait_title_transfer_info));
            loadingDialog.setCancelable(false);
        }
        // Never shown twice, and never over a finishing activity.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showProgress(int result) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Result 1 means saved; any other value shows the error message.
        Toast.makeText(this, result == 1 ? R.string.strOfflineSaved : R.string.errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateProgress(int percent) {
        // Posted to the main thread, so the percent label can be updated from whatever thread the
        // loader reports on.
        runOnUiThread(new OfflinePercentUpdater(this, percent));
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
