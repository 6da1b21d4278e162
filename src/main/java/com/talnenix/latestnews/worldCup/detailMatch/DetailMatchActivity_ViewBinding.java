/*
 * Connects a DetailMatchActivity to its inflated layout. The constructor looks up eighteen views
 * by id and stores them in the activity's fields, then hooks the back and options buttons to
 * activity methods. unbind undoes both steps: it nulls the activity's view fields, detaches the
 * two click listeners, and may run only once per binding. Between the two calls the binding keeps
 * the activity and the two clicked views in its own fields, which is how unbind reaches them.
 */
package com.talnenix.latestnews.worldCup.detailMatch;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import analytics.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentPresenter;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import app.download.FixedCodeProvider;
import app.worldcup.data.MatchInfo;
import org.greenrobot.eventbus.ThreadMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views, resources and clicks of DetailMatchActivity, as ButterKnife writes it. Click targets that a
 * layout lacks are skipped.
 */
public class DetailMatchActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private DetailMatchActivity target;
    /**
     * The back button as looked up for the click listener, kept so unbind can remove that
     * listener.
     */
    private View viewbackbtn;
    private View viewoptions;

    /**
     * source is the root view searched by id. ButterKnife's findRequiredViewAsType throws
     * IllegalStateException naming the field when an id is missing or its view is not of the given
     * class, so the layout must hold every view bound below.
     */
    public DetailMatchActivity_ViewBinding(final DetailMatchActivity target, View source) {
        this.target = target;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartTabLayout.class);
        target.headerImage = Utils.findRequiredViewAsType(source, R.id.headerImage, "field 'headerImage'", ImageView.class);
        target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", YekanTextView.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageButton.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageButton.class);
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The itemWcMatches* views make up the match header: time, team names, scores, flags,
        // end-of-game text and the centre block.
        target.itemWcMatchesTxtTime = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtTime, "field 'itemWcMatchesTxtTime'", YekanTextView.class);
        target.itemWcMatchesTxtVisitorName = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtVisitorName, "field 'itemWcMatchesTxtVisitorName'", YekanTextView.class);
        target.itemWcMatchesTxtLocalName = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtLocalName, "field 'itemWcMatchesTxtLocalName'", YekanTextView.class);
        target.itemWcMatchesTxtVisitorscore = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtVisitorscore, "field 'itemWcMatchesTxtVisitorscore'", YekanTextView.class);
        target.itemWcMatchesTxtLocalscore = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtLocalscore, "field 'itemWcMatchesTxtLocalscore'", YekanTextView.class);
        target.itemWcMatchesTxtVisitorFlag = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtVisitorFlag, "field 'itemWcMatchesTxtVisitorFlag'", ImageView.class);
        target.itemWcMatchesTxtLocalFlag = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtLocalFlag, "field 'itemWcMatchesTxtLocalFlag'", ImageView.class);
        target.itemWcMatchesTxtEndgame = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesTxtEndgame, "field 'itemWcMatchesTxtEndgame'", YekanTextView.class);
        target.itemWcMatchesLlCenter = Utils.findRequiredViewAsType(source, R.id.itemWcMatchesLlCenter, "field 'itemWcMatchesLlCenter'", LinearLayout.class);
        // Fetched again by id into this binding's own field rather than read from target.backbtn;
        // unbind later uses this reference to detach the listener.
        viewbackbtn = source.findViewById(R.id.backbtn);
        if (viewbackbtn != null) {
            // DebouncingOnClickListener ignores a click that arrives before the previous one's
            // re-enable has run on the main thread, so a quick double tap calls onBackPressed
            // once.
            viewbackbtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // target is the final constructor parameter captured by the anonymous
                    // listener, so the button keeps the activity reachable until unbind removes
                    // the listener.
                    target.onBackPressed();
                }
            });
        }
        viewoptions = source.findViewById(R.id.options);
        if (viewoptions != null) {
            viewoptions.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Options clicks go to the activity's onOption, debounced the same way as the
                    // back button.
                    target.onOption();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the view fields are nulled; a
        // second call finds null and throws.
        DetailMatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After these assignments the activity's view fields are null, so any activity code that
        // still reads them after unbind gets null.
        target.vp = null;
        target.stl = null;
        target.headerImage = null;
        target.backbtn = null;
        target.title = null;
        target.options = null;
        target.refresh = null;
        target.actionBar = null;
        target.toolbar = null;
        target.itemWcMatchesTxtTime = null;
        target.itemWcMatchesTxtVisitorName = null;
        target.itemWcMatchesTxtLocalName = null;
        target.itemWcMatchesTxtVisitorscore = null;
        target.itemWcMatchesTxtLocalscore = null;
        target.itemWcMatchesTxtVisitorFlag = null;
        target.itemWcMatchesTxtLocalFlag = null;
        target.itemWcMatchesTxtEndgame = null;
        target.itemWcMatchesLlCenter = null;
        // Removing the listener drops the anonymous class, and with it the reference this button
        // holds to the activity.
        if (viewbackbtn != null) {
            viewbackbtn.setOnClickListener(null);
            viewbackbtn = null;
        }
        if (viewoptions != null) {
            viewoptions.setOnClickListener(null);
            viewoptions = null;
        }
    }
}
