/*
 * The constructor fills the activity's required view fields from the source tree, then attaches
 * debounced click handlers. backbtn calls onBackPressed, and seven setting rows all call
 * onViewClicked with the clicked view, whose id tells the rows apart. Five of those rows are also
 * required fields, while the two offline rows exist only as click targets and may be missing.
 * unbind runs once, nulls the fields in constructor order and removes each listener it added.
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
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;
import com.talnenix.latestnews.widgets.CustomTextView;
import analytics.AnalyticsTracker;
import app.network2.TopicApi;
import java.io.File;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of SettingNewActivity, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class SettingNewActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as spent.
     */
    private SettingNewActivity target;
    /**
     * Each view field below holds a view this binding gave a click listener, so unbind can remove
     * it; a field stays null when its view is missing.
     */
    private View viewbackbtn;
    private View viewActSettingNotifi;
    private View viewActSettingAutoOffline;
    private View viewActSettingManualOffline;
    private View viewActSettingInsideNotif;
    private View viewActSettingNightMode;
    private View viewActSettingClear;
    private View viewActSettingTileEdit;

    public SettingNewActivity_ViewBinding(final SettingNewActivity target, View source) {
        this.target = target;
        // Every required lookup throws IllegalStateException, naming the field, if the id is
        // missing or the view is of another class.
        target.ActSettingAutoplay = Utils.findRequiredViewAsType(source, R.id.ActSettingAutoplay, "field 'ActSettingAutoplay'", CustomSettingItem.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageButton.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The size bar must be an AppCompatSeekBar; its value label and sample text are
        // CustomTextView views.
        target.ActSettingSeekbarSize = Utils.findRequiredViewAsType(source, R.id.ActSettingSeekbarSize, "field 'ActSettingSeekbarSize'", AppCompatSeekBar.class);
        target.ActSettingTxtSize = Utils.findRequiredViewAsType(source, R.id.ActSettingTxtSize, "field 'ActSettingTxtSize'", CustomTextView.class);
        target.ActSettingTxtSample = Utils.findRequiredViewAsType(source, R.id.ActSettingTxtSample, "field 'ActSettingTxtSample'", CustomTextView.class);
        // ActSettingClear, ActSettingInsideNotif, ActSettingTileEdit, ActSettingNightMode and
        // ActSettingNotifi are CustomSettingItem rows that also get click handlers below; once a
        // listener is set, CustomSettingItem.performClick sends their taps to onViewClicked
        // instead of toggling their switch.
        target.ActSettingClear = Utils.findRequiredViewAsType(source, R.id.ActSettingClear, "field 'ActSettingClear'", CustomSettingItem.class);
        target.ActSettingInsideNotif = Utils.findRequiredViewAsType(source, R.id.ActSettingInsideNotif, "field 'ActSettingInsideNotif'", CustomSettingItem.class);
        target.ActSettingTileEdit = Utils.findRequiredViewAsType(source, R.id.ActSettingTileEdit, "field 'ActSettingTileEdit'", CustomSettingItem.class);
        // ActSettingChat is bound but gets no click handler from this binding.
        target.ActSettingChat = Utils.findRequiredViewAsType(source, R.id.ActSettingChat, "field 'ActSettingChat'", CustomSettingItem.class);
        target.ActSettingNightMode = Utils.findRequiredViewAsType(source, R.id.ActSettingNightMode, "field 'ActSettingNightMode'", CustomSettingItem.class);
        target.ActSettingNotifi = Utils.findRequiredViewAsType(source, R.id.ActSettingNotifi, "field 'ActSettingNotifi'", CustomSettingItem.class);
        // ActSettingShowpic, ActSettingTextSize and ActSettingAutoplay are likewise bound without
        // a click handler here.
        target.ActSettingShowpic = Utils.findRequiredViewAsType(source, R.id.ActSettingShowpic, "field 'ActSettingShowpic'", CustomSettingItem.class);
        target.ActSettingTextSize = Utils.findRequiredViewAsType(source, R.id.ActSettingTextSize, "field 'ActSettingTextSize'", CustomSettingItem.class);
        viewbackbtn = source.findViewById(R.id.backbtn);
        if (viewbackbtn != null) {
            // Debounced: further clicks are ignored until the main thread re-enables the listener,
            // so a double tap runs the handler once.
            viewbackbtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackPressed();
                }
            });
        }
        // ActSettingNotifi was already required above, so this lookup cannot return null; the same
        // holds for ActSettingInsideNotif, ActSettingNightMode, ActSettingClear and
        // ActSettingTileEdit.
        viewActSettingNotifi = source.findViewById(R.id.ActSettingNotifi);
        if (viewActSettingNotifi != null) {
            viewActSettingNotifi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The auto offline row has no field; a layout without it just gets no handler.
        viewActSettingAutoOffline = source.findViewById(R.id.ActSettingAutoOffline);
        if (viewActSettingAutoOffline != null) {
            viewActSettingAutoOffline.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The same holds for the manual offline row.
        viewActSettingManualOffline = source.findViewById(R.id.ActSettingManualOffline);
        if (viewActSettingManualOffline != null) {
            viewActSettingManualOffline.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        viewActSettingInsideNotif = source.findViewById(R.id.ActSettingInsideNotif);
        if (viewActSettingInsideNotif != null) {
            viewActSettingInsideNotif.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        viewActSettingNightMode = source.findViewById(R.id.ActSettingNightMode);
        if (viewActSettingNightMode != null) {
            viewActSettingNightMode.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        viewActSettingClear = source.findViewById(R.id.ActSettingClear);
        if (viewActSettingClear != null) {
            viewActSettingClear.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        viewActSettingTileEdit = source.findViewById(R.id.ActSettingTileEdit);
        if (viewActSettingTileEdit != null) {
            viewActSettingTileEdit.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Local copy taken before the field is cleared.
        SettingNewActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first makes any later unbind fail at the check above.
        this.target = null;
        // The fifteen fields are nulled in the same order they were bound.
        target.ActSettingAutoplay = null;
        target.refresh = null;
        target.options = null;
        target.title = null;
        target.ActSettingSeekbarSize = null;
        target.ActSettingTxtSize = null;
        target.ActSettingTxtSample = null;
        target.ActSettingClear = null;
        target.ActSettingInsideNotif = null;
        target.ActSettingTileEdit = null;
        target.ActSettingChat = null;
        target.ActSettingNightMode = null;
        target.ActSettingNotifi = null;
        target.ActSettingShowpic = null;
        target.ActSettingTextSize = null;
        // Each listener is detached before its view reference is dropped, so the views no longer
        // reach the activity through these handlers.
        if (viewbackbtn != null) {
            viewbackbtn.setOnClickListener(null);
            viewbackbtn = null;
        }
        if (viewActSettingNotifi != null) {
            viewActSettingNotifi.setOnClickListener(null);
            viewActSettingNotifi = null;
        }
        // Views that were missing at bind time are still null here and are skipped.
        if (viewActSettingAutoOffline != null) {
            viewActSettingAutoOffline.setOnClickListener(null);
            viewActSettingAutoOffline = null;
        }
        if (viewActSettingManualOffline != null) {
            viewActSettingManualOffline.setOnClickListener(null);
            viewActSettingManualOffline = null;
        }
        if (viewActSettingInsideNotif != null) {
            viewActSettingInsideNotif.setOnClickListener(null);
            viewActSettingInsideNotif = null;
        }
        if (viewActSettingNightMode != null) {
            viewActSettingNightMode.setOnClickListener(null);
            viewActSettingNightMode = null;
        }
        if (viewActSettingClear != null) {
            viewActSettingClear.setOnClickListener(null);
            viewActSettingClear = null;
        }
        if (viewActSettingTileEdit != null) {
            viewActSettingTileEdit.setOnClickListener(null);
            viewActSettingTileEdit = null;
        }
    }
}
