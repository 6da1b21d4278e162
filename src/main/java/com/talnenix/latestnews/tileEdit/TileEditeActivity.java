/*
 * Screen for editing the saved tile list. initViews builds a vertical RecyclerView with
 * TileDividerDecoration, hands it to TileListLoader, and wires the back and reset buttons. On
 * first run it also fades in a hint overlay, whose fade-out runHintFade starts and FadeOutListener
 * finishes. The static editableTiles list is the shared edit state: preInit clears it, onPause
 * writes each entry back to TblTiles and sets RESULT_OK when it is non-null, and
 * ResetTilesClickListener nulls it after deleting all rows.
 */
package com.talnenix.latestnews.tileEdit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.AppFonts;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.base.BaseActivity;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.TileItem;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.newsfeed.TileListLoader;

import java.util.List;

import app.ads.dispatch.IndexedClickListener;
import app.ads.dispatch.MenuClickListener;

import app.download.AudioPlayerUtils;
import app.download.AudioStateEvent;
import app.download.NewsUtils;

import app.audioplayer.AudioPlayerFragment;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TileEditeActivity extends InjectableActivity {

    /**
     * Static, so it outlives any one instance. A non-null value means there are edits for onPause
     * and onBackPressed to act on.
     */
    public static List<TileItem> editableTiles;
    Animation fadeOutAnimation;
    RelativeLayout hitLayout;
    private String title = "";
    private Button hitButton;
    private TextView progressMessageView;
    private TextView refreshTextView;
    private Animation fadeInAnimation;
    private Typeface titleTypeface;
    private float downX;
    private float downY;
    private float upX;
    private RecyclerView recyclerView;
    private boolean firstRun = false;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The event goes to the views first. The swipe check below only observes the event and
        // never changes the returned result.
        boolean superDispatchTouchEvent = super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                float upY = event.getRawY();
                // Deltas are down minus up. Down at (100, 500) and up at (120, 400) give deltaX
                // -20 and deltaY 100, which passes both size checks.
                float deltaX = downX - upX;
                float deltaY = downY - upY;
                // A mostly vertical swipe of more than 10px posts an AudioStateEvent while panelState is 0.
                if (Math.abs(deltaY) > 10) {
                    if (AudioPlayerFragment.panelState == 0) {
                        if (Math.abs(deltaY) > Math.abs(deltaX))
                            EventBus.getDefault().post(AudioStateEvent.panel(1));
                    }
                }
                break;
        }
        return superDispatchTouchEvent;
    }

    @Override
    public final void onBackPressed() {
        // With edits pending, back returns RESULT_OK instead of the default back handling. In both
        // cases an AudioPlayerUtils event is posted afterwards.
        if (editableTiles == null) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        EventBus.getDefault().post(new AudioPlayerUtils());
    }

    @Subscribe
    public void onEvent(AudioPlayerUtils util) {

    }

    @Override
    public final void initViews() {
        hitLayout = (RelativeLayout) findViewById(R.id.activity_edite_tile_hit);
        hitButton = (Button) findViewById(R.id.activity_edite_tile_btn_hit);
        titleTypeface = AppFonts.getLightTypeface();

        ((ProgressWheel) findViewById(R.id.progress_wheel)).spin();
        progressMessageView = (TextView) findViewById(R.id.progress_txt_msg);
        refreshTextView = (TextView) findViewById(R.id.tile_edite_txt_refresh);
        progressMessageView.setTextColor(ContextCompat.getColor(this, R.color.color_progress_bottom2));

        ((ImageButton) findViewById(R.id.options)).setVisibility(View.GONE);
        findViewById(R.id.backbtn).setOnClickListener(new IndexedClickListener(this, 9));
        title = getString(R.string.tile_activity_title);

        AnalyticsTracker.trackScreen(this, title);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        findViewById(R.id.cvDefault).setOnClickListener(new ResetTilesClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Keeps up to 20 detached rows cached, so they can be rebound without recreating their
        // views.
        recyclerView.setItemViewCacheSize(20);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.list_divider_h);
        recyclerView.addItemDecoration(new TileDividerDecoration(divider));
        recyclerView.setHasFixedSize(true);
        new TileListLoader(this, dataSource, recyclerView);
        // The hint overlay is shown only on the first visit.
        firstRun = preferences.getBoolean("preference_tile_firstrun", true);
        if (firstRun) {
            hitLayout.setVisibility(View.VISIBLE);
            // The animations are loaded only on first run, so fadeOutAnimation stays null
            // otherwise. runHintFade only touches it while firstRun is true.
            fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_plus);
            fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_plus);
            fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
            hitButton.setTypeface(titleTypeface);
            hitButton.setOnClickListener(new MenuClickListener(this,11));
            hitLayout.startAnimation(fadeInAnimation);
            // commit writes the flag synchronously, so the next visit reads false and skips the
            // overlay.
            SharedPreferences.Editor e = preferences.edit();
            e.putBoolean("preference_tile_firstrun", false);
            e.commit();
        }
        refreshTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refresh_tile , 0, 0, 0);
    }

    @Override
    public final void preInit() {
        // Cleared on each creation, so a list left over from an earlier visit is neither saved nor
        // reported as an edit.
        editableTiles = null;
        NewsUtils.setStatusBarColor(this);
        enableEventBus();
    }

    @Override
    public final void onPause() {
        try {
            if (editableTiles != null) {
                for (TileItem item : editableTiles) {
                    // Each tile's row is replaced by Delete then Insert. Both id and newsId take
                    // the tile id, priority becomes the order, and position becomes the visibility
                    // value.
                    TblTiles tile = new TblTiles();
                    tile.id = item.getTileId();
                    tile.newsId = item.getTileId();
                    tile.newsOrder = item.getPriority();
                    tile.newsVisible = item.getPosition();
                    tile.Delete();
                    tile.Insert();
                }
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public final BaseActivity.TabFragmentAdapter createPagerAdapter() {
        return null;
    }

    @Override
    public final void releaseResources() {
        try {
            // The null check makes a repeated release do nothing once the first call has cleared
            // the field.
            if (recyclerView != null) {
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(null);
                recyclerView = null;
            }
        } catch (Exception err) {
        }
    }

    @Override
    public final int getLayoutId2() {
        return R.layout.activity_tile_edite;
    }

    /**
     * Starts the hint fade-out at most once per first run. firstRun becomes false, so later calls
     * do nothing, and any exception is ignored.
     */
    public static void runHintFade(TileEditeActivity a) {
        try {
            if (a.firstRun) {
                a.hitLayout.startAnimation(a.fadeOutAnimation);
                a.firstRun = false;
            }
        } catch (Exception ignored) {
        }
    }
}
