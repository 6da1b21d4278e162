/*
 * Shows and stores the notification settings: a master switch, FCM delivery, sound, vibration,
 * startup, an interval slider, a province option and seven news category checkboxes. onCreate
 * loads each control from preferences, then setupListeners attaches handlers and
 * updateNotifEnabledState enables or disables the dependent controls. While the screen is open,
 * most changes live only in the controls, but the province switch saves its subscription at once.
 * onStop writes everything back, syncs the Firebase topic subscriptions and then cancels or
 * reschedules the local notification alarm. The master switch drives four other switches through
 * applyMasterState, and FCM delivery greys out the interval and startup options.
 */
package com.talnenix.latestnews.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CustomTextView;

import analytics.AnalyticsTracker;

public class NotifSettingActivity extends NotifSettingActivityBase {

    @BindView(R.id.ActSettingNotifVibre)
    CustomSettingItem ActSettingVibre;
    @BindView(R.id.ActSettingNotifMusic)
    CustomSettingItem ActSettingMusic;
    @BindView(R.id.LySettingStateText)
    CustomTextView LySettingStateText;
    @BindView(R.id.LySettingStateSwitch)
    SwitchCompat LySettingStateSwitch;
    @BindView(R.id.LySettingStateLl)
    RelativeLayout LySettingStateLl;
    @BindView(R.id.ActSettingFori)
    CustomSettingItem ActSettingFori;
    @BindView(R.id.ActSettingMohem)
    CustomSettingItem ActSettingMohem;
    @BindView(R.id.refresh)
    ImageButton refresh;
    @BindView(R.id.options)
    ImageButton options;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ActSettingTime)
    CustomSettingItem ActSettingTime;
    @BindView(R.id.ActSettingStartup)
    CustomSettingItem ActSettingStartup;
    /**
     * Interval in minutes chosen on the seek bar, never below 1. It is saved as
     * preference_intervals in onStop.
     */
    private int intervalMinutes = 1;
    @BindView(R.id.ActSettingSeekbarTime)
    AppCompatSeekBar ActSettingSeekbarTime;
    @BindView(R.id.ActSettingTxtTime)
    CustomTextView ActSettingTxtTime;
    /**
     * Set once the user finishes dragging the interval bar. onStop reschedules the alarm only when
     * this is true.
     */
    private boolean timeChanged = false;
    @BindView(R.id.ActSettingCatEco)
    CustomChekBox ActSettingCatEco;
    @BindView(R.id.ActSettingCatPolitical)
    CustomChekBox ActSettingCatPolitical;
    @BindView(R.id.ActSettingCatSport)
    CustomChekBox ActSettingCatSport;
    @BindView(R.id.ActSettingCatInternational)
    CustomChekBox ActSettingCatInternational;
    @BindView(R.id.ActSettingCatTech)
    CustomChekBox ActSettingCatTech;
    @BindView(R.id.ActSettingCatSociety)
    CustomChekBox ActSettingCatSociety;
    @BindView(R.id.ActSettingCatOther)
    CustomChekBox ActSettingCatOther;
    @BindView(R.id.ActSettingCheckboxs)
    LinearLayout ActSettingCheckboxs;
    @BindView(R.id.ActSettingProvice)
    CustomSettingItem ActSettingProvice;
    @BindView(R.id.ActSettingNotifFcm)
    CustomSettingItem ActSettingNotifFcm;
    @BindView(R.id.ActSettingNotifMain)
    LinearLayout ActSettingNotifMain;

    @Override
    @OnClick(R.id.backbtn)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loading order matters: the master state first, then the individual values that override it,
     * and only then the listeners and the enabled states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notif);

        ButterKnife.bind(this);

        title.setText(getString(R.string.str_title_setting_notif));
        refresh.setVisibility(View.GONE);
        options.setVisibility(View.GONE);

        try {
            // Runs before any listener is attached, so setting LySettingStateSwitch here does not
            // trigger applyStateChange.
            applyMasterState(preferences.getBoolean("preference_notif_State", true));
            // These loads overwrite what applyMasterState just set, so the saved sub-switch values
            // win over the master state.
            ActSettingNotifFcm.setSwitchChecked(preferences.getBoolean("preference_important_fcm", true));
            ActSettingStartup.setSwitchChecked(preferences.getBoolean("preference_bootup", true));
            ActSettingVibre.setSwitchChecked(preferences.getBoolean("preference_notif_vibrate", false));
            ActSettingMusic.setSwitchChecked(preferences.getBoolean("preference_notif_sound", true));
            ActSettingFori.setSwitchChecked(preferences.getBoolean("preference_forcenews", true));
            ActSettingMohem.setSwitchChecked(preferences.getBoolean("preference_important", true));

            ActSettingProvice.setSwitchChecked(preferences.getBoolean("preference_noti_provice", true));

            ActSettingCatEco.setBoxChecked(preferences.getBoolean("preference_important_cat_eghtesadi", true));
            ActSettingCatPolitical.setBoxChecked(preferences.getBoolean("preference_important_cat_siasi", true));
            ActSettingCatSport.setBoxChecked(preferences.getBoolean("preference_important_cat_varzeshi", true));
            ActSettingCatInternational.setBoxChecked(preferences.getBoolean("preference_important_cat_beinolmelal", true));
            ActSettingCatTech.setBoxChecked(preferences.getBoolean("preference_important_cat_etelaat", true));
            ActSettingCatSociety.setBoxChecked(preferences.getBoolean("preference_important_cat_jamehavades", true));
            ActSettingCatOther.setBoxChecked(preferences.getBoolean("preference_important_cat_other", true));


            // Listeners are attached only after every control holds its stored value, so the loads
            // above fire no handlers. updateNotifEnabledState then reads those values to decide
            // what is enabled.
            setupListeners();
            updateNotifEnabledState();
            // the selected state id may have been stored as a string or as an int
            String stateId;
            // getString throws ClassCastException when the key holds an int. The catch turns that
            // int into the same string form, so 7 becomes "7".
            try {
                stateId = preferences.getString("stateselectid", "-1");
            } catch (Exception e) {
                stateId = "" + preferences.getInt("stateselectid", -1);
            }
            // "-1", the value when no province is stored, greys out the province switch.
            ActSettingProvice.setEnabled(!stateId.equals("-1"));
            // statenotifsub, which saveProvinceSubscription writes, replaces the
            // preference_noti_provice value loaded earlier.
            ActSettingProvice.setSwitchChecked(preferences.getBoolean("statenotifsub", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    /**
     * Called from the master switch listener. It cascades the new state to the dependent switches,
     * then recomputes which controls are enabled. applyMasterState sets the master switch to the
     * value it already has, and CompoundButton only notifies on a real change, so this does not
     * recurse.
     */
    public static void applyStateChange(NotifSettingActivity activity, boolean on) {
        activity.applyMasterState(on);
        activity.updateNotifEnabledState();
    }

    /**
     * Time, startup and the interval bar are disabled while FCM delivery is on. onStop cancels the
     * notification alarm in that case.
     */
    public static void setSubOptionsEnabled(NotifSettingActivity activity) {
        boolean fcmOn = activity.ActSettingNotifFcm.isSwitchChecked();
        activity.ActSettingTime.setEnabled(!fcmOn);
        activity.ActSettingStartup.setEnabled(!fcmOn);
        activity.ActSettingSeekbarTime.setEnabled(!fcmOn);
    }

    /**
     * Reads the stored province id with the same string or int fallback as onCreate. It then
     * subscribes to or unsubscribes from its topic at once. For example, id "5" gives topic
     * "ost-5".
     */
    public static void saveProvinceSubscription(NotifSettingActivity activity) {
        String stateId;
        try {
            stateId = activity.preferences.getString("stateselectid", "-1");
        } catch (Exception e) {
            stateId = "" + activity.preferences.getInt("stateselectid", -1);
        }
        String topic = "ost-" + stateId;
        // The outcome is stored as statenotifsub, which onCreate reads back to set this switch.
        if (activity.ActSettingProvice.isSwitchChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
            activity.preferences.edit().putBoolean("statenotifsub", true).apply();
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            activity.preferences.edit().putBoolean("statenotifsub", false).apply();
        }
    }

    /**
     * Does nothing while the master switch is on. When it is off, this cancels the alarm, leaves
     * the important and hot topics, and stores false for the FCM, hot and important switches.
     */
    private void disableImportantNotifs(SharedPreferences.Editor editorI) {
        if (!LySettingStateSwitch.isChecked()) {
            AppContext.cancelNotifAlarm(AppContext.context);
            FirebaseMessaging.getInstance().unsubscribeFromTopic("important");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("hot");
            editorI.putBoolean("preference_important_fcm", false);
            editorI.putBoolean("preference_forcenews", false);
            editorI.putBoolean("preference_important", false);
            // commit writes synchronously, unlike the apply used earlier in onStop.
            editorI.commit();
        }
    }

    /**
     * The master switch enables or disables every child of the main group. The category checkboxes
     * follow only the important switch, whatever the master state is.
     */
    private void updateNotifEnabledState() {
        boolean notifOn = LySettingStateSwitch.isChecked();
        ViewGroup mainGroup = ActSettingNotifMain;
        for (int i = 0; i < mainGroup.getChildCount(); i++) {
            mainGroup.getChildAt(i).setEnabled(notifOn);
        }
        // category checkboxes follow the "important" option
        boolean importantOn = ActSettingMohem.isSwitchChecked();
        ViewGroup categoryGroup = ActSettingCheckboxs;
        for (int i = 0; i < categoryGroup.getChildCount(); i++) {
            categoryGroup.getChildAt(i).setEnabled(importantOn);
        }
        ActSettingSeekbarTime.setEnabled(notifOn);
        // With notifications on, the same FCM rule as setSubOptionsEnabled overrides the interval
        // bar state set just above.
        if (LySettingStateSwitch.isChecked()) {
            boolean fcmOn = ActSettingNotifFcm.isSwitchChecked();
            ActSettingTime.setEnabled(!fcmOn);
            ActSettingStartup.setEnabled(!fcmOn);
            ActSettingSeekbarTime.setEnabled(!fcmOn);
        }
    }

    /**
     * Logs a screen view under the screen's title string. Any exception is only printed.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            AnalyticsTracker.logScreen(this, getString(R.string.str_title_setting_notif));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves every control, syncs topics and then settles the alarm. The order matters:
     * disableImportantNotifs runs last, so with the master switch off its unsubscribes from hot
     * and important override the subscriptions syncCategoryTopics may have just made.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            SharedPreferences.Editor editor = preferences
                    .edit();


            editor.putInt("preference_intervals", intervalMinutes);

            editor.putBoolean("preference_important_fcm", ActSettingNotifFcm.isSwitchChecked());

            editor.putBoolean("preference_notif_State", LySettingStateSwitch.isChecked());
            editor.putBoolean("preference_forcenews", ActSettingFori.isSwitchChecked());
            editor.putBoolean("preference_important", ActSettingMohem.isSwitchChecked());


            editor.putBoolean("preference_noti_provice", ActSettingProvice.isSwitchChecked());


            editor.putBoolean("preference_notif_vibrate", ActSettingVibre.isSwitchChecked());
            editor.putBoolean("preference_notif_sound", ActSettingMusic.isSwitchChecked());
            editor.putBoolean("preference_bootup", ActSettingStartup.isSwitchChecked());


            // category
            editor.putBoolean("preference_important_cat_eghtesadi", ActSettingCatEco.isBoxChecked());
            editor.putBoolean("preference_important_cat_siasi", ActSettingCatPolitical.isBoxChecked());
            editor.putBoolean("preference_important_cat_varzeshi", ActSettingCatSport.isBoxChecked());
            editor.putBoolean("preference_important_cat_beinolmelal", ActSettingCatInternational.isBoxChecked());
            editor.putBoolean("preference_important_cat_etelaat", ActSettingCatTech.isBoxChecked());
            editor.putBoolean("preference_important_cat_jamehavades", ActSettingCatSociety.isBoxChecked());
            editor.putBoolean("preference_important_cat_other", ActSettingCatOther.isBoxChecked());


            // apply updates the in-memory preferences at once, so the reads below see the values
            // just put. Their default arguments never take effect.
            editor.apply();

            syncCategoryTopics();

            preferences.getBoolean("preference_important_fcm", false);
            // FCM on always cancels the alarm. With FCM off, the alarm is cancelled when both hot
            // and important are off. Otherwise it is rescheduled only if the interval was dragged
            // during this visit.
            if (preferences.getBoolean("preference_important_fcm", true)) {
                AppContext.cancelNotifAlarm(AppContext.context);
            } else {
                if (!preferences.getBoolean("preference_forcenews", true) && !preferences.getBoolean("preference_important", true)) {
                    AppContext.cancelNotifAlarm(AppContext.context);
                } else if (timeChanged)
                    AppContext.scheduleNotifAlarm(AppContext.context, preferences);
            }

            disableImportantNotifs(editor);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call touches all nine topics: seven categories, plus hot from the Fori switch and
     * important from the Mohem switch. A checked control subscribes and an unchecked one
     * unsubscribes, so the subscriptions always mirror the screen.
     */
    private void syncCategoryTopics() {
        if (ActSettingCatEco.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("money");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("money");
        if (ActSettingCatPolitical.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("politics");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("politics");
        if (ActSettingCatSport.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("sport");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("sport");
        if (ActSettingCatInternational.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("world");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("world");
        if (ActSettingCatTech.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("tech");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("tech");
        if (ActSettingCatSociety.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("social");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("social");
        if (ActSettingCatOther.isBoxChecked()) FirebaseMessaging.getInstance().subscribeToTopic("others");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("others");
        if (ActSettingFori.isSwitchChecked()) FirebaseMessaging.getInstance().subscribeToTopic("hot");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("hot");
        if (ActSettingMohem.isSwitchChecked()) FirebaseMessaging.getInstance().subscribeToTopic("important");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("important");
    }

    /**
     * Paints the master row with the on or off colour and label. It also forces the Fori, Mohem,
     * FCM and province switches to the same state, so turning the master on also turns all four
     * on.
     */
    private void applyMasterState(boolean on) {
        if (on) {
            LySettingStateLl.setBackgroundResource(R.color.colorSettingNotifStateOn);
            LySettingStateText.setText(R.string.str_on);
        } else {
            LySettingStateLl.setBackgroundResource(R.color.colorSettingNotifStateOff);
            LySettingStateText.setText(R.string.str_off);
        }
        ActSettingFori.setSwitchChecked(on);
        ActSettingMohem.setSwitchChecked(on);
        ActSettingNotifFcm.setSwitchChecked(on);
        LySettingStateSwitch.setChecked(on);
        ActSettingProvice.setSwitchChecked(on);
    }

    /**
     * Loads the interval first, with a default of 1. setProgress here fires no callback because
     * the bar's listener is attached only afterwards.
     */
    private void setupListeners() {
        intervalMinutes = preferences.getInt("preference_intervals", 1);
        ActSettingSeekbarTime.setProgress(intervalMinutes);
        ActSettingTxtTime.setText(intervalMinutes + " دقیقه");
        ActSettingSeekbarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is stored as 1, so the saved interval is never zero. Progress 15
                // stays 15.
                intervalMinutes = progress;
                if (intervalMinutes == 0) {
                    intervalMinutes = 1;
                }
                ActSettingTxtTime.setText(intervalMinutes + " دقیقه");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag marks the interval as changed, not each intermediate
                // progress value.
                timeChanged = true;
            }
        });
        LySettingStateSwitch.setOnCheckedChangeListener((button, isChecked) -> applyStateChange(NotifSettingActivity.this, isChecked));
        ActSettingNotifFcm.setOnSwitchChangeListener(new NotifSettingSwitchListener(this));
        ActSettingMohem.setOnSwitchChangeListener(new ImportantToggleListener(this));
        // Mode 1 makes SwitchDispatchListener call saveProvinceSubscription on every change of the
        // province switch.
        ActSettingProvice.setOnSwitchChangeListener(new SwitchDispatchListener(this, 1));
    }
}
