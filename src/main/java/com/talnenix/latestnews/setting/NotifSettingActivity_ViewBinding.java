/*
 * The constructor copies each required view from the source tree into a field of the activity,
 * failing at once when an id is absent or has another type. It attaches a debounced back handler
 * only if a backbtn view exists. unbind is the single teardown: it can run once, clears every
 * field it set and detaches the back listener, so the activity and views no longer reference each
 * other through this object.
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
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CustomTextView;
import analytics.AnalyticsTracker;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of NotifSettingActivity, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class NotifSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is the guard against a second unbind.
     */
    private NotifSettingActivity target;
    /**
     * Kept so unbind can detach the listener; null when the layout has no backbtn.
     */
    private View viewbackbtn;

    public NotifSettingActivity_ViewBinding(final NotifSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, when the id is missing or the view is not of the given class.
        target.ActSettingVibre = Utils.findRequiredViewAsType(source, R.id.ActSettingNotifVibre, "field 'ActSettingVibre'", CustomSettingItem.class);
        target.ActSettingMusic = Utils.findRequiredViewAsType(source, R.id.ActSettingNotifMusic, "field 'ActSettingMusic'", CustomSettingItem.class);
        target.LySettingStateText = Utils.findRequiredViewAsType(source, R.id.LySettingStateText, "field 'LySettingStateText'", CustomTextView.class);
        target.LySettingStateSwitch = Utils.findRequiredViewAsType(source, R.id.LySettingStateSwitch, "field 'LySettingStateSwitch'", SwitchCompat.class);
        // The state row must be a RelativeLayout in the layout, not just any ViewGroup.
        target.LySettingStateLl = Utils.findRequiredViewAsType(source, R.id.LySettingStateLl, "field 'LySettingStateLl'", RelativeLayout.class);
        target.ActSettingFori = Utils.findRequiredViewAsType(source, R.id.ActSettingFori, "field 'ActSettingFori'", CustomSettingItem.class);
        target.ActSettingMohem = Utils.findRequiredViewAsType(source, R.id.ActSettingMohem, "field 'ActSettingMohem'", CustomSettingItem.class);
        // refresh, options and title use the same ids that SettingNewActivity_ViewBinding binds,
        // and are required here as well.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageButton.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ActSettingTime = Utils.findRequiredViewAsType(source, R.id.ActSettingTime, "field 'ActSettingTime'", CustomSettingItem.class);
        target.ActSettingStartup = Utils.findRequiredViewAsType(source, R.id.ActSettingStartup, "field 'ActSettingStartup'", CustomSettingItem.class);
        // Bound as AppCompatSeekBar, so a plain SeekBar in the layout fails the type check.
        target.ActSettingSeekbarTime = Utils.findRequiredViewAsType(source, R.id.ActSettingSeekbarTime, "field 'ActSettingSeekbarTime'", AppCompatSeekBar.class);
        target.ActSettingTxtTime = Utils.findRequiredViewAsType(source, R.id.ActSettingTxtTime, "field 'ActSettingTxtTime'", CustomTextView.class);
        // The seven category boxes must be CustomChekBox views; their common parent follows as
        // ActSettingCheckboxs.
        target.ActSettingCatEco = Utils.findRequiredViewAsType(source, R.id.ActSettingCatEco, "field 'ActSettingCatEco'", CustomChekBox.class);
        target.ActSettingCatPolitical = Utils.findRequiredViewAsType(source, R.id.ActSettingCatPolitical, "field 'ActSettingCatPolitical'", CustomChekBox.class);
        target.ActSettingCatSport = Utils.findRequiredViewAsType(source, R.id.ActSettingCatSport, "field 'ActSettingCatSport'", CustomChekBox.class);
        target.ActSettingCatInternational = Utils.findRequiredViewAsType(source, R.id.ActSettingCatInternational, "field 'ActSettingCatInternational'", CustomChekBox.class);
        target.ActSettingCatTech = Utils.findRequiredViewAsType(source, R.id.ActSettingCatTech, "field 'ActSettingCatTech'", CustomChekBox.class);
        target.ActSettingCatSociety = Utils.findRequiredViewAsType(source, R.id.ActSettingCatSociety, "field 'ActSettingCatSociety'", CustomChekBox.class);
        target.ActSettingCatOther = Utils.findRequiredViewAsType(source, R.id.ActSettingCatOther, "field 'ActSettingCatOther'", CustomChekBox.class);
        target.ActSettingCheckboxs = Utils.findRequiredViewAsType(source, R.id.ActSettingCheckboxs, "field 'ActSettingCheckboxs'", LinearLayout.class);
        target.ActSettingProvice = Utils.findRequiredViewAsType(source, R.id.ActSettingProvice, "field 'ActSettingProvice'", CustomSettingItem.class);
        target.ActSettingNotifFcm = Utils.findRequiredViewAsType(source, R.id.ActSettingNotifFcm, "field 'ActSettingNotifFcm'", CustomSettingItem.class);
        target.ActSettingNotifMain = Utils.findRequiredViewAsType(source, R.id.ActSettingNotifMain, "field 'ActSettingNotifMain'", LinearLayout.class);
        // Plain findViewById instead of a required lookup, so a missing backbtn is skipped and no
        // handler is set.
        viewbackbtn = source.findViewById(R.id.backbtn);
        if (viewbackbtn != null) {
            // DebouncingOnClickListener ignores further clicks until a task posted to the main
            // thread re-enables it, so a double tap calls onBackPressed once.
            viewbackbtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackPressed();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Taken into a local before the field is cleared, so the fields below can still be nulled.
        NotifSettingActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field set in the constructor is nulled here, in the same order.
        target.ActSettingVibre = null;
        target.ActSettingMusic = null;
        target.LySettingStateText = null;
        target.LySettingStateSwitch = null;
        target.LySettingStateLl = null;
        target.ActSettingFori = null;
        target.ActSettingMohem = null;
        target.refresh = null;
        target.options = null;
        target.title = null;
        target.ActSettingTime = null;
        target.ActSettingStartup = null;
        target.ActSettingSeekbarTime = null;
        target.ActSettingTxtTime = null;
        target.ActSettingCatEco = null;
        target.ActSettingCatPolitical = null;
        target.ActSettingCatSport = null;
        target.ActSettingCatInternational = null;
        target.ActSettingCatTech = null;
        target.ActSettingCatSociety = null;
        target.ActSettingCatOther = null;
        target.ActSettingCheckboxs = null;
        target.ActSettingProvice = null;
        target.ActSettingNotifFcm = null;
        target.ActSettingNotifMain = null;
        // The listener is removed so the back view no longer holds the activity through it.
        if (viewbackbtn != null) {
            viewbackbtn.setOnClickListener(null);
            viewbackbtn = null;
        }
    }
}
