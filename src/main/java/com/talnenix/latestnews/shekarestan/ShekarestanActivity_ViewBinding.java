/*
 * ButterKnife binder for ShekarestanActivity. The constructor finds each required view in source,
 * casts it into the activity's field and gives the clickable views listeners built around the
 * activity; unbind undoes all of it. Each clickable view is kept in its own field because unbind
 * must clear that view's listener. findRequiredView throws when an id is missing, so every id used
 * here must exist in the bound view tree.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnenix.latestnews.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ShekarestanActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ShekarestanActivity target;
    private View optionsView;
    private View backView;
    private View searchView;
    private View bookmarkView;
    private View refreshView;
    private View filterView;
    private View newPostView;

    public ShekarestanActivity_ViewBinding(ShekarestanActivity activity, View source) {
        target = activity;
        activity.title = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        activity.actionBar = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
        activity.stl = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.stl, "field 'stl'"), R.id.stl, "field 'stl'", SmartTabLayout.class);
        activity.vp = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'", ViewPager.class);
        // The description string names the field and handler and appears only in the error raised
        // for a missing view. This view fills the refresh field and also gets a click listener.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefresh'");
        activity.refresh = butterknife.internal.Utils.castView(view, R.id.refresh, "field 'refresh'", ImageButton.class);
        refreshView = view;
        view.setOnClickListener(new RefreshClickListener(activity));
        // A second local is used from here on. Both locals are reused below, so each view is
        // copied into its own field before the local changes.
        View clickView = butterknife.internal.Utils.findRequiredView(source, R.id.act_btn_filter, "field 'actBtnFilter' and method 'onViewClicked'");
        activity.actBtnFilter = butterknife.internal.Utils.castView(clickView, R.id.act_btn_filter, "field 'actBtnFilter'", ImageButton.class);
        filterView = clickView;
        clickView.setOnClickListener(new FilterClickListener(activity));
        view = butterknife.internal.Utils.findRequiredView(source, R.id.action_button, "field 'actBtnNewPost' and method 'newPost'");
        activity.actBtnNewPost = butterknife.internal.Utils.castView(view, R.id.action_button, "field 'actBtnNewPost'", FloatingActionButton.class);
        newPostView = view;
        view.setOnClickListener(new NewPostClickListener(activity));
        activity.audioContainer = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.audio_container, "field 'audioContainer'"), R.id.audio_container, "field 'audioContainer'", FrameLayout.class);
        // The last four views get no activity field, only a click listener, so only their view
        // fields are stored here.
        clickView = butterknife.internal.Utils.findRequiredView(source, R.id.options, "method 'onOption'");
        optionsView = clickView;
        clickView.setOnClickListener(new OptionsClickListener(activity));
        clickView = butterknife.internal.Utils.findRequiredView(source, R.id.backbtn, "method 'onBackPressed'");
        backView = clickView;
        clickView.setOnClickListener(new BackClickListener(activity));
        clickView = butterknife.internal.Utils.findRequiredView(source, R.id.search, "method 'goToSearch'");
        searchView = clickView;
        clickView.setOnClickListener(new SearchClickListener(activity));
        clickView = butterknife.internal.Utils.findRequiredView(source, R.id.bookmark_subject, "method 'goToBookmark'");
        bookmarkView = clickView;
        clickView.setOnClickListener(new BookmarkClickListener(activity));
    }

    /**
     * Nulls every bound field and removes every stored listener. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public final void unbind() {
        ShekarestanActivity activity = target;
        if (activity != null) {
            target = null;
            activity.title = null;
            activity.actionBar = null;
            activity.stl = null;
            activity.vp = null;
            activity.refresh = null;
            activity.actBtnFilter = null;
            activity.actBtnNewPost = null;
            activity.audioContainer = null;
            refreshView.setOnClickListener(null);
            refreshView = null;
            filterView.setOnClickListener(null);
            filterView = null;
            newPostView.setOnClickListener(null);
            newPostView = null;
            optionsView.setOnClickListener(null);
            optionsView = null;
            backView.setOnClickListener(null);
            backView = null;
            searchView.setOnClickListener(null);
            searchView = null;
            bookmarkView.setOnClickListener(null);
            bookmarkView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
