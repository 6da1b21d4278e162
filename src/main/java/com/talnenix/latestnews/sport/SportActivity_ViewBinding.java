/*
 * ButterKnife binding for SportActivity. The constructor finds each required view in source, casts
 * it into the activity's fields and attaches debouncing click listeners that call the activity's
 * handlers. Each clickable view is also kept in a private field so unbind can detach its listener.
 * unbind clears the activity's view fields and every listener, and can succeed only once.
 */
package com.talnenix.latestnews.sport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.NonSweepablePager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SportActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a second call.
     */
    private SportActivity target;
    private View viewBackbtn;
    private View viewActBtnFilter;
    private View viewBookmarkSubject;
    private View viewSearch;
    private View viewRefresh;
    private View viewOptions;

    /**
     * Utils.findRequiredView throws IllegalStateException naming the field or method when an id is
     * absent from source, so every id used here must be present there.
     */
    public SportActivity_ViewBinding(final SportActivity target, View source) {
        this.target = target;
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.actionBar = Utils.castView(Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
        target.stl = Utils.castView(Utils.findRequiredView(source, R.id.stl, "field 'stl'"), R.id.stl, "field 'stl'", SmartTabLayout.class);
        target.vp = Utils.castView(Utils.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'", NonSweepablePager.class);
        // refresh and act_btn_filter are both fields and click targets, so a single lookup serves
        // the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefresh'");
        target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageButton.class);
        this.viewRefresh = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // rebuild the pager twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefresh();
            }
        });
        view = Utils.findRequiredView(source, R.id.act_btn_filter, "field 'actBtnFilter' and method 'onViewClicked'");
        target.actBtnFilter = Utils.castView(view, R.id.act_btn_filter, "field 'actBtnFilter'", ImageButton.class);
        this.viewActBtnFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.audioContainer = Utils.castView(Utils.findRequiredView(source, R.id.audio_container, "field 'audioContainer'"), R.id.audio_container, "field 'audioContainer'", FrameLayout.class);
        target.actionbarLiveSwitch = Utils.castView(Utils.findRequiredView(source, R.id.actionbarLiveSwitch, "field 'actionbarLiveSwitch'"), R.id.actionbarLiveSwitch, "field 'actionbarLiveSwitch'", SwitchCompat.class);
        // options, backbtn, search and bookmark_subject have no field in SportActivity. Only their
        // view is stored here, to detach the listener later.
        view = Utils.findRequiredView(source, R.id.options, "method 'onOption'");
        this.viewOptions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOption();
            }
        });
        // The on-screen back button routes to onBackPressed, so it closes an open drawer first,
        // just like the system back key.
        view = Utils.findRequiredView(source, R.id.backbtn, "method 'onBackPressed'");
        this.viewBackbtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'goToSearch'");
        this.viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.bookmark_subject, "method 'goToBookmark'");
        this.viewBookmarkSubject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToBookmark();
            }
        });
    }

    @Override
    public final void unbind() {
        SportActivity target = this.target;
        // Unbinding a second time throws here instead of failing on null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, any code that reads vp or the other bound fields sees null.
        target.title = null;
        target.actionBar = null;
        target.stl = null;
        target.vp = null;
        target.refresh = null;
        target.actBtnFilter = null;
        target.audioContainer = null;
        target.actionbarLiveSwitch = null;
        // Detaching the listeners stops these views from calling back into the activity after
        // unbind.
        this.viewRefresh.setOnClickListener(null);
        this.viewRefresh = null;
        this.viewActBtnFilter.setOnClickListener(null);
        this.viewActBtnFilter = null;
        this.viewOptions.setOnClickListener(null);
        this.viewOptions = null;
        this.viewBackbtn.setOnClickListener(null);
        this.viewBackbtn = null;
        this.viewSearch.setOnClickListener(null);
        this.viewSearch = null;
        this.viewBookmarkSubject.setOnClickListener(null);
        this.viewBookmarkSubject = null;
    }
}
