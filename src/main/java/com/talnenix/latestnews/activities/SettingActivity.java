/*
 * Settings screen that loads notification, font-size and offline options from a private
 * SharedPreferences file into checkboxes and spinners in onCreate, then writes them all back in
 * onDestroy through savePreferences, which also updates push topic subscriptions and the alarm.
 * Click guards keep sub-options unchecked while their parent switch (important news or forced
 * news) is off. Per-category offline limits live in the OfflineTbl table of HomeActivity.dbhelper.
 * The dialog built by showOfflineDialog loads each category's row into a seek bar and checkbox,
 * and two inner listeners rewrite that row on every change. The preferences field is set at the
 * start of onCreate, and everything below reads it after that.
 */
package com.talnenix.latestnews.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.assistance.AnalyticsHelper;
import com.talnenix.latestnews.assistance.FontProvider;
import com.talnenix.latestnews.assistance.ThemeHelper;
import com.talnenix.latestnews.h.OfflineCategory;
import com.talnenix.latestnews.home.HomeActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps every widget as a field so that savePreferences, the guards and the listener objects built
 * with this activity can read widget state later. Package-private fields can also be reached by
 * the separate listener classes that receive this activity in onCreate, while private ones are
 * reachable only from this class and its inner classes.
 */
public class SettingActivity extends Activity {

    /**
     * Both typefaces are fetched once, when the instance is constructed and before onCreate runs.
     * They are shared by every header, title and detail view, and the static offline dialog reads
     * them through the activity it is given.
     */
    final Typeface detailTypeface = FontProvider.getDetailTypeface();
    final Typeface titleTypeface = FontProvider.getTitleTypeface();
    private CheckBox offlineBodyCheck;
    CheckBox importantSoundCheck;
    CheckBox importantVibrateCheck;
    CheckBox economyCheck;
    CheckBox politicsCheck;
    CheckBox sportCheck;
    CheckBox worldCheck;
    CheckBox techCheck;
    CheckBox socialCheck;
    private CheckBox loadPhotoCheck;
    private CheckBox whatsNewCheck;
    private CheckBox bootupCheck;
    CheckBox fcmBootupCheck;
    CheckBox othersCheck;
    private CheckBox offlineCheck;
    Spinner intervalSpinner;
    private Spinner fontSizeSpinner;
    private Spinner commentFontSizeSpinner;
    LinearLayout imageFolderLayout;
    /**
     * Opened at the start of onCreate; every preference read and write on this screen goes through
     * this one object, including the offline dialog's "offlineaks" flag.
     */
    SharedPreferences preferences;
    private View headerGeneral;
    private View headerImportant;
    private View headerForcenews;
    private View headerSettings;
    private View headerFontsize;
    private View headerMemory;
    private View headerOffline;
    private TextView sectionTitle2;
    private TextView sectionTitle3;
    private TextView sectionTitle4;
    private TextView sectionTitle5;
    private TextView sectionTitle6;
    private TextView sectionTitle7;
    private TextView sectionTitle8;
    private TextView sectionTitle9;
    private TextView sectionTitle10;
    private TextView sectionTitle11;
    private TextView sectionTitle12;
    boolean sectionFlag12;
    private TextView sectionTitle14;
    boolean sectionFlag14;
    private TextView sectionTitle15;
    boolean sectionFlag15;
    private TextView sectionTitle17;
    boolean sectionFlag17;
    private TextView sectionTitle18;
    boolean sectionFlag18;
    private TextView sectionTitle19;
    boolean sectionFlag19;
    private TextView sectionTitle121;
    boolean sectionFlag121;
    private TextView detailText1;
    private TextView detailText2;
    private TextView detailText3;
    private TextView detailText4;
    private TextView detailText5;
    private TextView detailText6;
    private TextView detailText7;
    private TextView detailText8;
    private TextView detailText9;
    private TextView detailText10;
    private TextView detailText11;
    private TextView detailText12;
    private TextView detailText13;
    private TextView detailText14;
    private TextView detailText15;
    private TextView detailText16;
    private TextView detailText19;
    private TextView detailText20;
    private Button detailButton21;
    private TextView detailText22;
    private TextView detailText23;
    private TextView detailText24;
    private TextView detailText111;
    private TextView fcmDetailText;
    private TextView fcmTitleText;
    View fcmCard;
    Button settingsButton;
    CheckBox importantCheck;
    CheckBox forcenewsCheck;
    CheckBox forcenewsSoundCheck;
    CheckBox forcenewsVibrateCheck;
    ScrollView scrollView;

    View cardItem1;
    View cardItem2;
    View cardItem3;
    View cardItem4;
    View cardItem5;
    View cardItem6;
    View cardItem7;
    View cardItem8;
    View cardItem9;
    View cardItem10;
    View cardItem11;
    View cardItem12;
    View cardItem13;
    View cardItem14;
    View cardItem15;
    View cardItem16;
    View cardItem17;
    View cardItem18;
    View cardItem111;
    /**
     * Set to false in onCreate. savePreferences calls AppContext.running_notification only when
     * this is true and the stored FCM option is off.
     */
    boolean notificationRunning;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise those lookups
        // find no views.
        setContentView(R.layout.setting_layout);
        ThemeHelper.applyTheme(this);
        // Any other code that expects these keys has to open the preference file under this same
        // name.
        preferences = getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        notificationRunning = false;
        scrollView = findViewById(R.id.scrol);
        importantCheck = findViewById(R.id.check_impnews);
        importantSoundCheck = findViewById(R.id.check_sound_imp);
        importantVibrateCheck = findViewById(R.id.check_vib_imp);
        bootupCheck = findViewById(R.id.check_bootup_imp);
        economyCheck = findViewById(R.id.check_cat_egh);
        politicsCheck = findViewById(R.id.check_cat_sias);
        sportCheck = findViewById(R.id.check_cat_varz);
        worldCheck = findViewById(R.id.check_cat_bin);
        techCheck = findViewById(R.id.check_cat_et);
        socialCheck = findViewById(R.id.check_cat_jam);
        loadPhotoCheck = findViewById(R.id.check_load_photo);
        whatsNewCheck = findViewById(R.id.check_watnews);
        forcenewsCheck = findViewById(R.id.check_forcenews);
        forcenewsSoundCheck = findViewById(R.id.check_forcenews_sound);
        forcenewsVibrateCheck = findViewById(R.id.check_forcenews_vib);
        othersCheck = findViewById(R.id.check_cat_other);
        fcmBootupCheck = findViewById(R.id.check_bootup_imp_fcm);
        fcmDetailText = findViewById(R.id.detail_fcm);
        fcmTitleText = findViewById(R.id.Title_fcm);
        fcmCard = findViewById(R.id.card_fcm);
        intervalSpinner = findViewById(R.id.spinner_interval);
        // Entries come from string arrays. savePreferences parses the selected entry with
        // Integer.parseInt, so every entry in these arrays has to be a plain integer string.
        ArrayAdapter<CharSequence> intervalAdapter = ArrayAdapter.createFromResource(this, R.array.receving_news_array, R.layout.spinner_item);
        intervalAdapter.setDropDownViewResource(R.layout.spinner_item);
        intervalSpinner.setAdapter(intervalAdapter);
        fontSizeSpinner = findViewById(R.id.spinner_fontsize_matn);
        ArrayAdapter<CharSequence> fontAdapter = ArrayAdapter.createFromResource(this, R.array.size_font_array, R.layout.spinner_item);
        fontAdapter.setDropDownViewResource(R.layout.spinner_item);
        fontSizeSpinner.setAdapter(fontAdapter);
        commentFontSizeSpinner = findViewById(R.id.spinner_font_size_nazarat);
        // The comment-size spinner reuses the body-size adapter, so both spinners list the same
        // sizes, but each keeps its own selection.
        commentFontSizeSpinner.setAdapter(fontAdapter);
        imageFolderLayout = findViewById(R.id.image_folder);
        offlineCheck = findViewById(R.id.checkoffline);
        offlineBodyCheck = findViewById(R.id.offlinebody);
        settingsButton = findViewById(R.id.settings);
        headerGeneral = findViewById(R.id.header0);
        headerImportant = findViewById(R.id.header1);
        headerForcenews = findViewById(R.id.header2);
        headerSettings = findViewById(R.id.header3);
        headerFontsize = findViewById(R.id.header4);
        headerMemory = findViewById(R.id.header5);
        headerOffline = findViewById(R.id.header6);
        sectionTitle2 = findViewById(R.id.Title2);
        sectionTitle3 = findViewById(R.id.Title3);
        sectionTitle4 = findViewById(R.id.Title4);
        sectionTitle5 = findViewById(R.id.Title5);
        sectionTitle6 = findViewById(R.id.Title6);
        sectionTitle7 = findViewById(R.id.Title7);
        sectionTitle8 = findViewById(R.id.Title8);
        sectionTitle9 = findViewById(R.id.Title9);
        sectionTitle10 = findViewById(R.id.Title10);
        sectionTitle11 = findViewById(R.id.Title11);
        sectionTitle12 = findViewById(R.id.Title12);
        sectionTitle14 = findViewById(R.id.Title14);
        sectionTitle15 = findViewById(R.id.Title15);
        sectionTitle17 = findViewById(R.id.Title17);
        sectionTitle18 = findViewById(R.id.Title18);
        sectionTitle19 = findViewById(R.id.Title19);
        sectionTitle121 = findViewById(R.id.Title121);
        detailText1 = findViewById(R.id.detail1);
        detailText2 = findViewById(R.id.detail2);
        detailText3 = findViewById(R.id.detail3);
        detailText4 = findViewById(R.id.detail4);
        detailText5 = findViewById(R.id.detail5);
        detailText6 = findViewById(R.id.detail6);
        detailText7 = findViewById(R.id.detail7);
        detailText8 = findViewById(R.id.detail8);
        detailText9 = findViewById(R.id.detail9);
        detailText10 = findViewById(R.id.detail10);
        detailText11 = findViewById(R.id.detail11);
        detailText12 = findViewById(R.id.detail12);
        detailText13 = findViewById(R.id.detail13);
        detailText14 = findViewById(R.id.detail14);
        detailText15 = findViewById(R.id.detail15);
        detailText16 = findViewById(R.id.detail16);
        detailText19 = findViewById(R.id.detail19);
        detailText20 = findViewById(R.id.detail20);
        detailButton21 = findViewById(R.id.detail21);
        detailText22 = findViewById(R.id.detail22);
        detailText23 = findViewById(R.id.detail23);
        detailText24 = findViewById(R.id.detail24);
        detailText111 = findViewById(R.id.detail111);
        cardItem1 = findViewById(R.id.card1);
        cardItem2 = findViewById(R.id.card2);
        cardItem3 = findViewById(R.id.card3);
        cardItem4 = findViewById(R.id.card4);
        cardItem5 = findViewById(R.id.card5);
        cardItem6 = findViewById(R.id.card6);
        cardItem7 = findViewById(R.id.card7);
        cardItem8 = findViewById(R.id.card8);
        cardItem9 = findViewById(R.id.card9);
        cardItem10 = findViewById(R.id.card10);
        cardItem11 = findViewById(R.id.card11);
        cardItem12 = findViewById(R.id.card12);
        cardItem13 = findViewById(R.id.card13);
        cardItem14 = findViewById(R.id.card14);
        cardItem15 = findViewById(R.id.card15);
        cardItem16 = findViewById(R.id.card16);
        cardItem17 = findViewById(R.id.card17);
        cardItem18 = findViewById(R.id.card18);
        cardItem111 = findViewById(R.id.card111);

        // Each header gets its own listener object holding this activity, so clicks can reach the
        // section views stored in the package-private fields.
        headerGeneral.setOnClickListener(new HeaderGeneralClickListener(this));
        headerImportant.setOnClickListener(new HeaderImportantClickListener(this));
        headerForcenews.setOnClickListener(new HeaderForcenewsClickListener(this));
        headerSettings.setOnClickListener(new HeaderSettingsClickListener(this));
        headerFontsize.setOnClickListener(new HeaderFontsizeClickListener(this));
        headerMemory.setOnClickListener(new HeaderMemoryClickListener(this));
        headerOffline.setOnClickListener(new HeaderOfflineClickListener(this));

        // A Handler created without arguments on the main thread posts to the main looper. The
        // task therefore runs on the UI thread about 100 ms after it is posted, once onCreate has
        // returned.
        final Handler handler_real = new Handler();
        handler_real.postDelayed(new DelayedInitTask(this), 100L);
        settingsButton.setTypeface(titleTypeface);
        ((TextView) headerGeneral.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerImportant.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerForcenews.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerSettings.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerFontsize.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerMemory.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerOffline.findViewById(R.id.header_txt)).setTypeface(titleTypeface);
        ((TextView) headerImportant.findViewById(R.id.header_txt)).setText(getString(R.string.preference_important_category));
        ((ImageView) headerImportant.findViewById(R.id.header_img)).setImageResource(R.drawable.s_important);
        ((TextView) headerForcenews.findViewById(R.id.header_txt)).setText(getString(R.string.preference_forcenews_category));
        ((ImageView) headerForcenews.findViewById(R.id.header_img)).setImageResource(R.drawable.immediate);
        ((TextView) headerSettings.findViewById(R.id.header_txt)).setText(getString(R.string.preference_Settings_category));
        ((ImageView) headerSettings.findViewById(R.id.header_img)).setImageResource(R.drawable.s_set);
        ((TextView) headerFontsize.findViewById(R.id.header_txt)).setText(getString(R.string.preference_fontsize_category));
        ((ImageView) headerFontsize.findViewById(R.id.header_img)).setImageResource(R.drawable.s_font);
        ((TextView) headerMemory.findViewById(R.id.header_txt)).setText(getString(R.string.preference_memmory_managment));
        ((ImageView) headerMemory.findViewById(R.id.header_img)).setImageResource(R.drawable.s_mem);
        ((TextView) headerOffline.findViewById(R.id.header_txt)).setText(getString(R.string.preference_offline));
        ((ImageView) headerOffline.findViewById(R.id.header_img)).setImageResource(R.drawable.s_save);
        sectionTitle2.setTypeface(titleTypeface);
        sectionTitle3.setTypeface(titleTypeface);
        sectionTitle4.setTypeface(titleTypeface);
        sectionTitle5.setTypeface(titleTypeface);
        sectionTitle6.setTypeface(titleTypeface);
        sectionTitle7.setTypeface(titleTypeface);
        sectionTitle8.setTypeface(titleTypeface);
        sectionTitle9.setTypeface(titleTypeface);
        sectionTitle10.setTypeface(titleTypeface);
        sectionTitle11.setTypeface(titleTypeface);
        sectionTitle12.setTypeface(titleTypeface);
        sectionTitle14.setTypeface(titleTypeface);
        sectionTitle15.setTypeface(titleTypeface);
        sectionTitle17.setTypeface(titleTypeface);
        sectionTitle18.setTypeface(titleTypeface);
        sectionTitle19.setTypeface(titleTypeface);
        sectionTitle121.setTypeface(titleTypeface);
        detailText1.setTypeface(detailTypeface);
        detailText2.setTypeface(detailTypeface);
        detailText3.setTypeface(detailTypeface);
        detailText4.setTypeface(detailTypeface);
        detailText5.setTypeface(detailTypeface);
        detailText6.setTypeface(detailTypeface);
        detailText7.setTypeface(detailTypeface);
        detailText8.setTypeface(detailTypeface);
        detailText9.setTypeface(detailTypeface);
        detailText10.setTypeface(detailTypeface);
        detailText11.setTypeface(detailTypeface);
        detailText12.setTypeface(detailTypeface);
        detailText13.setTypeface(detailTypeface);
        detailText14.setTypeface(detailTypeface);
        detailText15.setTypeface(detailTypeface);
        detailText16.setTypeface(detailTypeface);
        detailText19.setTypeface(detailTypeface);
        detailText20.setTypeface(detailTypeface);
        detailButton21.setTypeface(detailTypeface);
        detailText22.setTypeface(detailTypeface);
        detailText23.setTypeface(detailTypeface);
        detailText24.setTypeface(detailTypeface);
        detailText111.setTypeface(detailTypeface);
        fcmDetailText.setTypeface(detailTypeface);
        fcmTitleText.setTypeface(titleTypeface);
        // Each default applies only while the key has never been written. For example, a fresh
        // install shows important news on, its sound on and its vibration off.
        importantCheck.setChecked(preferences.getBoolean("preference_important", true));
        importantSoundCheck.setChecked(preferences.getBoolean("preference_important_sound", true));
        importantVibrateCheck.setChecked(preferences.getBoolean("preference_important_vibrator", false));
        economyCheck.setChecked(preferences.getBoolean("preference_important_cat_eghtesadi", true));
        politicsCheck.setChecked(preferences.getBoolean("preference_important_cat_siasi", true));
        sportCheck.setChecked(preferences.getBoolean("preference_important_cat_varzeshi", true));
        worldCheck.setChecked(preferences.getBoolean("preference_important_cat_beinolmelal", true));
        techCheck.setChecked(preferences.getBoolean("preference_important_cat_etelaat", true));
        socialCheck.setChecked(preferences.getBoolean("preference_important_cat_jamehavades", true));
        othersCheck.setChecked(preferences.getBoolean("preference_important_cat_other", true));
        bootupCheck.setChecked(preferences.getBoolean("preference_bootup", true));
        loadPhotoCheck.setChecked(preferences.getBoolean("preference_LoadPhoto", true));
        whatsNewCheck.setChecked(preferences.getBoolean("preference_whatsnew", false));
        forcenewsCheck.setChecked(preferences.getBoolean("preference_forcenews", true));
        forcenewsSoundCheck.setChecked(preferences.getBoolean("preference_forcenews_sound", true));
        forcenewsVibrateCheck.setChecked(preferences.getBoolean("preference_forcenews_vibrator", false));
        // savePreferences never writes this key; it only reads it back to choose the alarm branch.
        // Changes to it go through FcmCheckedListener.
        fcmBootupCheck.setChecked(preferences.getBoolean("preference_important_fcm", true));
        offlineCheck.setChecked(preferences.getBoolean("preference_offline", false));
        // The settings button is visible and focusable only while offline mode is on at load time.
        settingsButton.setVisibility(offlineCheck.isChecked() ? View.VISIBLE : View.GONE);
        settingsButton.setFocusable(offlineCheck.isChecked() ? true : false);
        // savePreferences does not write this key either; changes go through
        // OfflineBodyCheckedListener.
        offlineBodyCheck.setChecked(preferences.getBoolean("havebody", false));
        // The stored int is turned into text and matched against the spinner entries. For example,
        // a stored 14 becomes "14" and selects the entry "14". If no entry matches, the spinner
        // keeps its starting position.
        selectSpinnerItem(String.valueOf(preferences.getInt("preference_intervals", 1)), intervalSpinner);
        selectSpinnerItem(String.valueOf(preferences.getInt("seekBarPreferenceNew", 14)), fontSizeSpinner);
        selectSpinnerItem(String.valueOf(preferences.getInt("seekBarPreferenceNew_comment", 14)), commentFontSizeSpinner);
        // Change listeners are attached only after all setChecked and spinner selections above.
        // Setting values earlier would fire OnCheckedChangeListener callbacks for the values just
        // loaded.
        detailButton21.setOnClickListener(new DetailButtonClickListener(this));
        imageFolderLayout.setOnClickListener(new ImageFolderClickListener(this));
        fcmBootupCheck.setOnCheckedChangeListener(new FcmCheckedListener(this));
        importantCheck.setOnCheckedChangeListener(new ImportantCheckedListener(this));
        forcenewsCheck.setOnCheckedChangeListener(new ForcenewsCheckedListener(this));
        // The guards are OnClickListeners rather than change listeners, so they react only to
        // taps. Programmatic setChecked calls, including the revert inside the guard itself, do
        // not trigger them.
        attachImportantGuard(importantSoundCheck);
        attachImportantGuard(importantVibrateCheck);
        attachImportantGuard(economyCheck);
        attachImportantGuard(politicsCheck);
        attachImportantGuard(sportCheck);
        attachImportantGuard(worldCheck);
        attachImportantGuard(techCheck);
        attachImportantGuard(socialCheck);
        attachForcenewsGuard(forcenewsSoundCheck);
        attachForcenewsGuard(forcenewsVibrateCheck);
        attachImportantGuard(othersCheck);
        offlineCheck.setOnCheckedChangeListener(new OfflineCheckedListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        offlineBodyCheck.setOnCheckedChangeListener(new OfflineBodyCheckedListener(this));
        intervalSpinner.setOnItemSelectedListener(new IntervalItemSelectedListener(this));

    }

    /**
     * Compares every spinner entry with the given text and selects each match. The loop does not
     * stop early, so if entries repeat, the last match wins; with no match, the selection stays
     * unchanged.
     */
    private void selectSpinnerItem(String spinnerItem, Spinner spinner) {
        for (int i1 = 0; i1 < spinner.getAdapter().getCount(); i1++) {
            if (spinner.getItemAtPosition(i1).equals(spinnerItem)) {
                spinner.setSelection(i1);
            }
        }
    }

    // Settings are written back when the screen is closed.
    @Override
    protected void onDestroy() {
        // Any exception from savePreferences is dropped here, so super.onDestroy still runs even
        // when the settings could not be saved.
        try {
            savePreferences();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Placing super.onStart inside the try means an exception from either call is printed
        // rather than thrown, and the analytics screen view is skipped.
        try {
            super.onStart();
            AnalyticsHelper.sendScreenView(this, getString(R.string.ga_settings));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Writes every checkbox and both kinds of spinner value in one editor, then commits
     * synchronously before the topic and alarm steps. The commit must come first because the alarm
     * branch reads "preference_forcenews" and "preference_important" back from preferences instead
     * of from the checkboxes.
     */
    private void savePreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preference_important", importantCheck.isChecked());
        editor.putBoolean("preference_important_sound", importantSoundCheck.isChecked());
        editor.putBoolean("preference_important_vibrator", importantVibrateCheck.isChecked());
        editor.putBoolean("preference_bootup", bootupCheck.isChecked());
        editor.putBoolean("preference_important_cat_eghtesadi", economyCheck.isChecked());
        editor.putBoolean("preference_important_cat_siasi", politicsCheck.isChecked());
        editor.putBoolean("preference_important_cat_varzeshi", sportCheck.isChecked());
        editor.putBoolean("preference_important_cat_beinolmelal", worldCheck.isChecked());
        editor.putBoolean("preference_important_cat_etelaat", techCheck.isChecked());
        editor.putBoolean("preference_important_cat_jamehavades", socialCheck.isChecked());
        editor.putBoolean("preference_LoadPhoto", loadPhotoCheck.isChecked());
        editor.putBoolean("preference_whatsnew", whatsNewCheck.isChecked());
        editor.putBoolean("preference_forcenews", forcenewsCheck.isChecked());
        editor.putBoolean("preference_forcenews_sound", forcenewsSoundCheck.isChecked());
        editor.putBoolean("preference_forcenews_vibrator", forcenewsVibrateCheck.isChecked());
        editor.putBoolean("preference_important_cat_other", othersCheck.isChecked());
        // If getSelectedItem is null or an entry does not parse, the exception is thrown before
        // commit, so none of the edits above are saved in that call. onDestroy then swallows the
        // exception.
        editor.putInt("preference_intervals", Integer.parseInt(intervalSpinner.getSelectedItem().toString()));
        editor.putInt("seekBarPreferenceNew", Integer.parseInt(fontSizeSpinner.getSelectedItem().toString()));
        editor.putInt("seekBarPreferenceNew_comment", Integer.parseInt(commentFontSizeSpinner.getSelectedItem().toString()));
        editor.commit();
        // Keep the push topic subscriptions in line with the chosen categories
        if (economyCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("money");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("money");
        }
        if (politicsCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("politics");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("politics");
        }
        if (sportCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("sport");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("sport");
        }
        if (worldCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("world");

        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("world");
        }
        if (techCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("tech");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("tech");
        }
        if (socialCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("social");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("social");
        }
        if (othersCheck.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("others");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("others");
        }
        // The FCM key defaults to true when missing. If it is on, the alarm is always cancelled.
        // If it is off, the alarm is cancelled only when both forced and important news are off.
        // For example, with important true and forcenews false, the alarm is kept and only the
        // running notification is refreshed.
        if (preferences.getBoolean("preference_important_fcm", true)) {
            AppContext.cancel_alarm(AppContext.getAppContext());
        } else {
            boolean forcenews = preferences.getBoolean("preference_forcenews", true);
            boolean important = preferences.getBoolean("preference_important", true);

            if (!forcenews && !important) {
                AppContext.cancel_alarm(AppContext.getAppContext());
            }

            if (notificationRunning) {
                AppContext.running_notification(AppContext.getAppContext(), preferences);
            }
        }
    }

    /**
     * The tap has already toggled the box by the time onClick runs. With importantCheck off, a box
     * the user just checked is set back to unchecked and the error toast is shown. A box the user
     * just unchecked stays unchecked. With importantCheck on, the tap passes through unchanged.
     */
    private void attachImportantGuard(CheckBox target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!importantCheck.isChecked()) {
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.error_imp_news), Toast.LENGTH_LONG).show();
                    ((CheckBox) v).setChecked(false);
                }
            }
        });
    }

    /**
     * The same rule applies, tied to forcenewsCheck instead. The toast uses the same string as the
     * important guard.
     */
    private void attachForcenewsGuard(CheckBox target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forcenewsCheck.isChecked()) {
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.error_imp_news), Toast.LENGTH_LONG).show();
                    ((CheckBox) v).setChecked(false);
                }
            }
        });
    }

    // Total size in bytes of all files below the given folder
    static long directorySize(File dir) {
        // A folder that does not exist counts as 0 bytes. Plain files add their length, and each
        // subfolder adds its own recursive total.
        long totalSize;
        totalSize = 0;

        if (dir.exists()) {
            File[] nodeList = dir.listFiles();
            for (int x = 0; x < nodeList.length; x++) {
                if (nodeList[x].isDirectory()) {
                    // Each nesting level adds one recursive call, so the call depth grows with the
                    // folder depth.
                    totalSize = directorySize(nodeList[x]) + totalSize;
                } else totalSize = nodeList[x].length() + totalSize;
            }
        }
        return totalSize;
    }

    /**
     * Writes one category's OfflineTbl row whenever its checkbox in the offline dialog changes
     * state. The row holds the category id, the chosen count, img fixed at 0 and a checked flag of
     * 0 or 1.
     */
    private class OfflineCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final TextView countText;
        private final int categoryId;
        private final SeekBar seekBar;

        public OfflineCheckListener(TextView countText, int categoryId, SeekBar seekBar) {
            this.countText = countText;
            this.categoryId = categoryId;
            this.seekBar = seekBar;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int number;
            int checkedValue;
            int catId = this.categoryId;
            // When the box is unchecked, the count is reset to 0 and saved with checked 0, so an
            // unchecked category always ends with number 0 in the table.
            if (!isChecked) {
                this.countText.setText("0");
                // By this point the checkbox already reports unchecked. The seek listener
                // therefore takes its reset branch for this setProgress call and writes nothing,
                // so only the row written below is stored.
                this.seekBar.setProgress(0);
                number = 0;
                checkedValue = 0;
            } else {
                // When the box is checked, the count is read back from the value text, which the
                // dialog and the seek listener only ever fill with integer text.
                number = Integer.valueOf(this.countText.getText().toString()).intValue();
                checkedValue = 1;
            }
            ContentValues values = new ContentValues();
            values.put("cid", Integer.valueOf(catId));
            values.put("number", Integer.valueOf(number));
            values.put("img", Integer.valueOf(0));
            values.put("checked", Integer.valueOf(checkedValue));
            // Works as an upsert: if the insert fails, every row for this cid is deleted and the
            // insert is retried once. A second failure is not caught and propagates out of the
            // callback.
            try {
                HomeActivity.dbhelper.database.insertOrThrow("OfflineTbl", null, values);
            } catch (SQLException e) {
                HomeActivity.dbhelper.database.delete("OfflineTbl", "cid=?", new String[]{String.valueOf(catId)});
                HomeActivity.dbhelper.database.insertOrThrow("OfflineTbl", null, values);
            }
        }
    }

    /**
     * Keeps a category's stored count in step with its seek bar, but only while the category's
     * checkbox is checked; otherwise the bar is pinned at 0.
     */
    private class OfflineSeekListener implements SeekBar.OnSeekBarChangeListener {
        private final TextView valueText;
        private final CheckBox enableCheck;
        private final int catId;

        public OfflineSeekListener(TextView valueText, CheckBox enableCheck, int catId) {
            this.valueText = valueText;
            this.enableCheck = enableCheck;
            this.catId = catId;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // This runs for programmatic progress changes as well as drags. Each change while the
            // box is checked rewrites the row with number equal to the progress and checked 1,
            // using the same delete-and-retry upsert as the checkbox listener.
            if (this.enableCheck.isChecked()) {
                this.valueText.setText(String.valueOf(progress));
                int catId = this.catId;
                ContentValues values = new ContentValues();
                values.put("cid", Integer.valueOf(catId));
                values.put("number", Integer.valueOf(progress));
                values.put("img", Integer.valueOf(0));
                values.put("checked", Integer.valueOf(1));
                try {
                    HomeActivity.dbhelper.database.insertOrThrow("OfflineTbl", null, values);
                } catch (SQLException e) {
                    HomeActivity.dbhelper.database.delete("OfflineTbl", "cid=?", new String[]{String.valueOf(catId)});
                    HomeActivity.dbhelper.database.insertOrThrow("OfflineTbl", null, values);
                }
            } else {
                // With the box unchecked, a drag is undone. For example, if the user drags to 5,
                // this callback runs with 5 and calls setProgress(0), which re-enters with 0. That
                // second call sets 0 again, which no longer changes the bar, so the recursion
                // stops there.
                seekBar.setProgress(0);
                this.valueText.setText("0");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Builds a dialog with one row per offline category, each showing its stored count and checked
     * flag from OfflineTbl, then shows it. The method is static, so it reaches widgets,
     * preferences and typefaces through the activity passed in.
     */
    static void showOfflineDialog(final SettingActivity settingActivity) {
        Dialog dialog = new Dialog(settingActivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_offline_setting);
        dialog.setTitle("");
        LinearLayout linearLayout = dialog.findViewById(R.id.parent_layout);
        View setteing_layout = linearLayout;
        ((TextView) setteing_layout.findViewById(R.id.title)).setTypeface(settingActivity.titleTypeface);
        ((TextView) setteing_layout.findViewById(R.id.num)).setTypeface(settingActivity.titleTypeface);
        ((TextView) setteing_layout.findViewById(R.id.want)).setTypeface(settingActivity.titleTypeface);
        ((TextView) dialog.findViewById(com.talnenix.akharinkhabar.R.id.te)).setTypeface(settingActivity.titleTypeface);
        ((TextView) dialog.findViewById(com.talnenix.akharinkhabar.R.id.textaks)).setTypeface(settingActivity.titleTypeface);
        // The OfflineCategory instance is created only so its loadCategories method can supply the
        // name and id of each category listed below.
        OfflineCategory categories3 = new OfflineCategory();
        ((ImageButton) dialog.findViewById(R.id.backbtn)).setOnClickListener(new OfflineDialogBackListener(settingActivity, dialog));

        final CheckBox offlineaks = dialog.findViewById(R.id.offlineaks);
        // The checkbox starts from the "offlineaks" preference, which defaults to unchecked,
        // before its listener is attached, so loading the value does not fire that listener.
        offlineaks.setChecked(settingActivity.preferences.getBoolean("offlineaks", false));
        offlineaks.setOnCheckedChangeListener(new OfflineAksCheckListener(settingActivity));

        ArrayList<OfflineCategory> offlineCategories = categories3.loadCategories();
        for (OfflineCategory offlineCategory : offlineCategories) {
            Context context = settingActivity;
            // Rows are inflated without a parent and appended to parent_layout at the end of each
            // pass, in the order loadCategories returns them.
            View item_layout = LayoutInflater.from(context).inflate(R.layout.layout_offline_cat, null);
            final TextView text = item_layout.findViewById(R.id.text);
            text.setTypeface(settingActivity.titleTypeface);
            final SeekBar bar = item_layout.findViewById(R.id.baroffline);
            final TextView catSeekResult = item_layout.findViewById(R.id.seekvalue);
            final CheckBox catCheck = item_layout.findViewById(R.id.check_aks_tile);
            catSeekResult.setTypeface(settingActivity.titleTypeface);
            text.setText(offlineCategory.name);
            final int catId = offlineCategory.id;
            // Reads this category's row. With no row, the count and flag stay 0, giving an empty
            // bar and an unchecked box. If several rows share the cid, the loop keeps the values
            // of the last one.
            Cursor query = HomeActivity.dbhelper.database.query("OfflineTbl", new String[]{"cid", "number", "checked", "img"}, "cid=?", new String[]{String.valueOf(catId)}, null, null, null);
            int value = 0;
            int isChecked = 0;
            if (query.moveToFirst()) {
                while (!query.isAfterLast()) {
                    query.getInt(0);
                    value = query.getInt(1);
                    isChecked = query.getInt(2);
                    query.getInt(3);
                    query.moveToNext();
                }
            }
            query.close();
            catSeekResult.setText(String.valueOf(value));
            // Progress and checked state are set before the listeners are attached on the next
            // lines, so filling in stored values does not write them back to OfflineTbl.
            bar.setProgress(value);
            catCheck.setChecked(isChecked == 1);
            // The listeners are non-static inner classes, and this method is static, so each one
            // is created against the given activity with the settingActivity.new syntax.
            bar.setOnSeekBarChangeListener(settingActivity.new OfflineSeekListener(catSeekResult, catCheck, offlineCategory.id));
            catCheck.setOnCheckedChangeListener(settingActivity.new OfflineCheckListener(catSeekResult, offlineCategory.id, bar));
            ((LinearLayout) setteing_layout).addView(item_layout);
        }
        dialog.show();
    }
}
