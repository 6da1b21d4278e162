/*
 * Connects FindActivity's annotated fields and its onViewClicked handler to the views of the
 * inflated layout. The constructor looks up each required view, casts it and stores it in the
 * target's fields. It routes the back, done and voice views' clicks to onViewClicked. unbind
 * undoes all of it once, nulling the fields and detaching the three click listeners.
 */
package com.talnenix.latestnews.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.YekanEditText;

public class FindActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind runs. unbind uses it to detect a second call.
     */
    private FindActivity target;
    /**
     * The three click-wired views are kept only so that unbind can detach their listeners.
     */
    private View voiceButtonView;
    private View doneButtonView;
    private View backButtonView;

    public FindActivity_ViewBinding(final FindActivity target, View view) {
        this.target = target;

        // The description string ends up in the exception that ButterKnife throws when the layout
        // has no view with this id.
        View backView = Utils.findRequiredView(view, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
        target.backbtn = Utils.castView(backView, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backButtonView = backView;
        // ButterKnife's debouncing listener ignores further clicks that arrive before the main
        // thread's next pass, so a quick double tap runs onViewClicked only once.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'title'"),
                R.id.title, "field 'title'", TextView.class);

        View doneView = Utils.findRequiredView(view, R.id.search_activity_img_done, "field 'searchActivityImgDone' and method 'onViewClicked'");
        target.searchActivityImgDone = Utils.castView(doneView,
                R.id.search_activity_img_done, "field 'searchActivityImgDone'", AppCompatImageView.class);
        doneButtonView = doneView;
        doneButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.searchActivityTxtTag = Utils.castView(Utils.findRequiredView(view, R.id.search_activity_txt_tag, "field 'searchActivityTxtTag'"),
                R.id.search_activity_txt_tag, "field 'searchActivityTxtTag'", YekanEditText.class);
        target.searchActivityRecycler = Utils.castView(Utils.findRequiredView(view, R.id.search_activity_recycler, "field 'searchActivityRecycler'"),
                R.id.search_activity_recycler, "field 'searchActivityRecycler'", RecyclerView.class);

        target.errorPage = Utils.castView(Utils.findRequiredView(view, R.id.error_page, "field 'errorPage'"),
                R.id.error_page, "field 'errorPage'", LinearLayout.class);
        // The progress and no-data views come from a second R class, matching the ids in
        // FindActivity's annotations.
        target.progress = Utils.castView(Utils.findRequiredView(view, com.talnenix.akharinkhabar.R.id.progress, "field 'progress'"),
                com.talnenix.akharinkhabar.R.id.progress, "field 'progress'", LinearLayout.class);
        target.nodataPage = Utils.castView(Utils.findRequiredView(view, com.talnenix.akharinkhabar.R.id.nodata_page, "field 'nodataPage'"),
                com.talnenix.akharinkhabar.R.id.nodata_page, "field 'nodataPage'", LinearLayout.class);

        target.audioContainer = Utils.castView(Utils.findRequiredView(view, R.id.audio_container, "field 'audioContainer'"),
                R.id.audio_container, "field 'audioContainer'", FrameLayout.class);

        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.swipe_container, "field 'swipeRefreshLayout'"),
                R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        // The voice view fills no field. It is looked up only to attach its click handler.
        voiceButtonView = Utils.findRequiredView(view, R.id.search_activity_img_voice, "method 'onViewClicked'");
        voiceButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public final void unbind() {
        FindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.backbtn = null;
        target.title = null;
        target.searchActivityImgDone = null;
        target.searchActivityTxtTag = null;
        target.searchActivityRecycler = null;
        target.errorPage = null;
        target.progress = null;
        target.nodataPage = null;
        target.audioContainer = null;
        target.swipeRefreshLayout = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        voiceButtonView.setOnClickListener(null);
        voiceButtonView = null;
    }

}
