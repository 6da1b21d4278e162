/*
 * Runs the main settings screen. It shows the night-mode choice, the autoplay and photo switches,
 * a font size slider with a live sample and the size of the image disk cache, and opens the
 * screens and sheets routed in onViewClicked. FontSizeSeekListener tracks the font size in
 * fontSize, and onPause saves it together with the switches. For a signed-in user the screen also
 * reveals two extra items and loads and saves the chat setting through apiService. Those calls use
 * RxJava on the io scheduler with three retries.
 */
package com.talnenix.latestnews.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;
import com.talnenix.latestnews.widgets.CustomTextView;

import analytics.AnalyticsTracker;
import app.network2.TopicApi;

import java.io.File;

public class SettingNewActivity extends SettingActivityBase {

    @BindView(R.id.ActSettingAutoplay)
    CustomSettingItem ActSettingAutoplay;
    @BindView(R.id.refresh)
    ImageButton refresh;
    @BindView(R.id.options)
    ImageButton options;
    @BindView(R.id.title)
    TextView title;
    /**
     * Current font size, shared with FontSizeSeekListener and saved in onPause.
     */
    int fontSize;
    /**
     * Lower bound that FontSizeSeekListener applies to the seek bar progress.
     */
    int minFontSize = 12;
    @BindView(R.id.ActSettingSeekbarSize)
    AppCompatSeekBar ActSettingSeekbarSize;
    @BindView(R.id.ActSettingTxtSize)
    CustomTextView ActSettingTxtSize;

    @BindView(R.id.ActSettingTxtSample)
    CustomTextView ActSettingTxtSample;
    @BindView(R.id.ActSettingClear)
    CustomSettingItem ActSettingClear;
    /**
     * A separately named preferences file, "com.talnenix.latestnews", distinct from the inherited
     * preferences field.
     */
    private SharedPreferences prefs;
    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.ActSettingInsideNotif)
    CustomSettingItem ActSettingInsideNotif;
    @BindView(R.id.ActSettingTileEdit)
    CustomSettingItem ActSettingTileEdit;

    /**
     * Used both for the getSettings call in onCreate and by ChatSwitchListener to save the chat
     * flag.
     */
    TopicApi apiService;
    @BindView(R.id.ActSettingChat)
    CustomSettingItem ActSettingChat;
    @BindView(R.id.ActSettingNightMode)
    CustomSettingItem ActSettingNightMode;
    @BindView(R.id.ActSettingNotifi)
    CustomSettingItem ActSettingNotifi;
    @BindView(R.id.ActSettingShowpic)
    CustomSettingItem ActSettingShowpic;
    @BindView(R.id.ActSettingTextSize)
    CustomSettingItem ActSettingTextSize;

    @Override
    @OnClick(R.id.backbtn)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_new);

        ButterKnife.bind(this);

        prefs = getSharedPreferences(
                "com.talnenix.latestnews", MODE_PRIVATE);
        title.setText(getString(R.string.str_title_setting));
        refresh.setVisibility(View.GONE);
        options.setVisibility(View.GONE);


        // Light is the fallback subtitle. MODE_NIGHT_YES picks the night text,
        // MODE_NIGHT_FOLLOW_SYSTEM picks the default text, and any other mode keeps light.
        String subtile = getString(R.string.str_setting_subtitle_m_light);
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();

        if (currentNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            subtile = getString(R.string.str_setting_subtitle_m_night);
        } else if (currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            subtile = getString(R.string.str_setting_subtitle_m_default);
        }
        ActSettingNightMode.setSubtitle(subtile);


        ActSettingAutoplay.setSwitchChecked(preferences.getBoolean("preference_auto_play_video", true));
        ActSettingShowpic.setSwitchChecked(prefs.getBoolean("preference_LoadPhoto", true));

        // size of Glide's disk cache directory, in kilobytes
        File cacheDir = getCacheDir();
        File photoCacheDir;
        if (cacheDir != null) {
            photoCacheDir = new File(cacheDir, "image_manager_disk_cache");
            if (!photoCacheDir.isDirectory() && !photoCacheDir.mkdirs()) {
                photoCacheDir = null;
            }
        } else {
            if (Log.isLoggable("Glide", Log.ERROR)) {
                Log.e("Glide", "default disk cache dir is null");
            }
            photoCacheDir = null;
        }
        // directorySize returns 0 for null. Integer division floors the result, so 2,500,000 bytes
        // shows as 2441 Kb.
        ActSettingClear.setSubtitle(directorySize(photoCacheDir) / 1024L + " Kb");

        // The slider, its number and the sample all start from the saved size, 14 by default.
        fontSize = prefs.getInt("seekBarPreferenceNew", 14);
        ActSettingSeekbarSize.setProgress(fontSize);
        ActSettingTxtSize.setText(fontSize + "");
        ActSettingTxtSample.setTextSize(fontSize - AppContext.context.getResources().getInteger(R.integer.excess_size_font_header));

        ActSettingSeekbarSize.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

        // Only a user with userInfo and a userId other than "0" sees the inside-notification and
        // tile edit items and gets the chat setting fetch and switch handler.
        if (userInfo != null && !userId.equals("0")) {
            ActSettingInsideNotif.setVisibility(View.VISIBLE);
            ActSettingTileEdit.setVisibility(View.VISIBLE);

            apiService.getSettings()
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).retry(3).subscribe(new ChatSettingObserver(SettingNewActivity.this));


            // The chat switch handler is attached after the fetch starts. Each later toggle sends
            // a save request.
            ActSettingChat.setOnSwitchChangeListener(new ChatSwitchListener(SettingNewActivity.this));
        }


        ActSettingShowpic.setOnSwitchChangeListener(new SettingLogToggleListener(this));

    }


    @Override
    public void onPermissionResult(int requestCode) {
    }


    @Override
    protected void onStart() {
        try {
            super.onStart();
            AnalyticsTracker.logScreen(this, "تنظیمات");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * Saving in onPause keeps the choices when the user leaves the screen. The font size goes to
     * two keys with the same value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(
                "seekBarPreferenceNew", fontSize);
        editor.putInt(
                "seekBarPreferenceNew_comment", fontSize);

        editor.putBoolean("preference_LoadPhoto", ActSettingShowpic.isSwitchChecked());
        editor.putBoolean("preference_auto_play_video", ActSettingAutoplay.isSwitchChecked());

        editor.apply();
    }

    /**
     * Adds up file lengths recursively through subfolders. A null or missing directory counts as 0
     * bytes.
     */
    private static long directorySize(File directory) {
        long length = 0;
        if (directory != null && directory.exists()) {
            for (File file : directory.listFiles()) {
                if (file.isDirectory())
                    length += directorySize(file);
                else
                    length += file.length();
            }
        }

        return length;
    }

    /**
     * Routes clicks on the listed items: three open activities, two show bottom sheets, and cache
     * clearing first asks for confirmation.
     */
    @OnClick({R.id.ActSettingNotifi, R.id.ActSettingAutoOffline, R.id.ActSettingManualOffline, R.id.ActSettingInsideNotif, R.id.ActSettingNightMode, R.id.ActSettingClear, R.id.ActSettingTileEdit})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ActSettingNotifi:
                startActivity(new Intent(this, NotifSettingActivity.class));
                break;
            case R.id.ActSettingAutoOffline:
                startActivity(new Intent(this, AOfflineSettingActivity.class));
                break;
            case R.id.ActSettingManualOffline:
                startActivity(new Intent(this, MOfflineSettingActivity.class));
                break;
            case R.id.ActSettingInsideNotif:
                InsideNotifFragment modalBottomSheet = new InsideNotifFragment();
                modalBottomSheet.show(getSupportFragmentManager(), "BottomSheet");
                break;
            case R.id.ActSettingNightMode:
                NightModeSheet nightModeSheet = new NightModeSheet();
                nightModeSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
                break;
            case R.id.ActSettingClear:


                // The dialog cannot be cancelled by touching outside, so only its buttons close
                // it. ClearCacheDialogCallback receives the user's answer.
                try {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.str_dialog_clearcach_title);
                    builder.titleGravity(com.afollestad.materialdialogs.GravityEnum.START);
                    builder.limitIconToDefaultSize();
                    builder.content(R.string.str_dialog_clearcach_msg);
                    builder.iconRes(R.drawable.ic_setting_clear);
                    builder.autoDismiss(true);
                    builder.limitIconToDefaultSize();
                    builder.titleColorRes(R.color.colorSettingClearmsg);
                    builder.buttonsGravity(com.afollestad.materialdialogs.GravityEnum.START);
                    builder.theme(com.afollestad.materialdialogs.Theme.LIGHT);
                    builder.positiveColorRes(R.color.colorSettingClearbtn);
                    builder.positiveFocus(true);
                    builder.typeface("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf");
                    builder.cancelable(false);
                    builder.positiveText(R.string.tr_accept);
                    builder.negativeText(R.string.str_dialog_update_cancel);
                    builder.callback(new ClearCacheDialogCallback(this));

                    MaterialDialog dialog = builder.build();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ActSettingTileEdit:
                startActivity(new Intent(this, TileEditeActivity.class));
                break;

            default:
                break;
        }
    }
}
