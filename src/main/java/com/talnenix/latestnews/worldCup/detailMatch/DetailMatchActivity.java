/*
 * Shows one match: a header with both teams' names, flags, scores and status, and below it a
 * four-page pager whose tabs load match web pages or the match comment list. The match id and
 * MatchInfo come from the launching intent's extras and are read once in onCreate; the id then
 * feeds every page the adapter builds. The activity is subscribed to EventBus only between onStart
 * and onStop. An event with fixed code 321 sets AppContext.needRecreate, and the next onStart sees
 * that flag, recreates the activity and clears it. The options and back buttons open and close the
 * drawer that hosts the inflated layout.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class DetailMatchActivity extends InjectableActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.stl)
    SmartTabLayout stl;
    @BindView(R.id.headerImage)
    ImageView headerImage;
    @BindView(R.id.backbtn)
    ImageButton backbtn;
    @BindView(R.id.title)
    YekanTextView title;
    @BindView(R.id.options)
    ImageButton options;
    @BindView(R.id.refresh)
    ImageButton refresh;
    @BindView(R.id.actionBar)
    RelativeLayout actionBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //declare VIEWS
    @BindView(R.id.itemWcMatchesTxtTime)
    YekanTextView itemWcMatchesTxtTime;
    @BindView(R.id.itemWcMatchesTxtVisitorName)
    YekanTextView itemWcMatchesTxtVisitorName;
    @BindView(R.id.itemWcMatchesTxtLocalName)
    YekanTextView itemWcMatchesTxtLocalName;
    @BindView(R.id.itemWcMatchesTxtVisitorscore)
    YekanTextView itemWcMatchesTxtVisitorscore;
    @BindView(R.id.itemWcMatchesTxtLocalscore)
    YekanTextView itemWcMatchesTxtLocalscore;
    @BindView(R.id.itemWcMatchesTxtVisitorFlag)
    ImageView itemWcMatchesTxtVisitorFlag;
    @BindView(R.id.itemWcMatchesTxtLocalFlag)
    ImageView itemWcMatchesTxtLocalFlag;
    @BindView(R.id.itemWcMatchesTxtEndgame)
    YekanTextView itemWcMatchesTxtEndgame;
    @BindView(R.id.itemWcMatchesLlCenter)
    LinearLayout itemWcMatchesLlCenter;

    /**
     * Shared by all instances of the activity; it is created and initialised only by the first
     * onCreate that finds it null.
     */
    public static ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Match id from the intent extra "key"; it stays 0 when no extras were passed, and it is
     * substituted into each page URL and passed to the comment fragment.
     */
    private int matchId;
    /**
     * Match data from the serializable extra; the header views are filled directly from it.
     */
    private MatchInfo matchModel;

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and inserted at index 0 of drawerLayout, so it
        // sits beneath any children the drawer already holds.
        View view =inflater.inflate(R.layout.activity_detail_match,null,false);
        drawerLayout.addView(view,0);
        // Binding must come after addView, because ButterKnife looks the views up in the
        // activity's window. Before the insert, none of the annotated ids exist there.
        ButterKnife.bind(this);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            matchId=bundle.getInt("key");
            matchModel=(MatchInfo) bundle.getSerializable("worldCupMatchesModel");
        }

        // This guard stops a second activity instance from reinitialising the shared loader.
        if (imageLoader==null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
        }


        final DisplayImageOptions.Builder imageOptionBuilder=new DisplayImageOptions.Builder();
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory for the
        // flags at the cost of an alpha channel.
        imageOptionBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        imageOptionBuilder.cacheInMemory(true);
        imageOptionBuilder.cacheOnDisk(true);
        // An empty flag URL and a failed load both show the same placeholder drawable.
        imageOptionBuilder.showImageForEmptyUri(R.drawable.ic_akharinkhabar_smile);
        imageOptionBuilder.showImageOnFail(R.drawable.ic_akharinkhabar_smile);
        displayOptions=imageOptionBuilder.build();

        imageLoader.displayImage(matchModel.getLocalFlag(),itemWcMatchesTxtLocalFlag,displayOptions);
        imageLoader.displayImage(matchModel.getVisitorFlag(),itemWcMatchesTxtVisitorFlag,displayOptions);

        itemWcMatchesTxtVisitorscore.setText(matchModel.getVisitorScore());
        itemWcMatchesTxtLocalscore.setText(matchModel.getLocalScore());

        itemWcMatchesTxtVisitorName.setText(matchModel.getVisitorTeam());
        itemWcMatchesTxtLocalName.setText(matchModel.getLocalTeam());


        // The status text wins when present; the scheduled time is shown only when status is null.
        if (matchModel.getStatus()!=null)
            itemWcMatchesTxtTime.setText(matchModel.getStatus());
        else
            itemWcMatchesTxtTime.setText(matchModel.getTime());


        vp.setAdapter(new MatchPagerAdapter(getSupportFragmentManager()));
        // The tab provider is set before setViewPager, because SmartTabLayout builds its tab views
        // when the pager is attached.
        stl.setCustomTabView(new TabViewCreator(this));
        stl.setViewPager(vp);
        // The screen opens on position 3, the last of the four pages.
        vp.setCurrentItem(3);
        // A limit of 4 covers every page on either side, so once created all four fragments stay
        // alive. WebViewFragment therefore waits for its user-visible hint before loading.
        vp.setOffscreenPageLimit(4);
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();

            // The flag is set by onEvent while this activity was registered and is handled here.
            // It is then cleared, and the request is passed on by setting
            // HomeActivity.pendingRecreate.
            if (AppContext.needRecreate) {
                drawerLayout.closeDrawer(5);
                recreate();
                AppContext.needRecreate = false;
                HomeActivity.pendingRecreate = true;
            }
            AnalyticsTracker.trackScreen(this, getString(R.string.str_matches_detail));
            // Registration here is paired with unregister in onStop, so events arrive only while
            // the activity is started.
            EventBus.getDefault().register(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also bound to the toolbar back button. An open drawer is closed first, and only a closed
     * drawer lets back leave the screen. Any exception falls back to the default back behaviour.
     */
    @OnClick(R.id.backbtn)
    @Override
    public void onBackPressed() {
        try {

            if (drawerLayout.isDrawerOpen(5)) {

                drawerLayout.closeDrawer(5);

            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            super.onBackPressed();
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivered on the main thread. It only sets a flag; the recreate itself waits for the next
     * onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FixedCodeProvider event) {
        if (event.getFixedCode() == 321) {
            AppContext.needRecreate = true;
        }
    }


    @OnClick(R.id.options)
    public void onOption() {
        drawerLayout.openDrawer(5);
    }


    /**
     * Builds the four match pages; each one is keyed by the activity's matchId.
     */
    final class MatchPagerAdapter extends FragmentPagerAdapter {

        MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Positions run from 0 to 3. getPageTitle and getItem map exactly these, with
            // fallbacks for any other position.
            return 4;
        }



        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 gets an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title= "ترکیب تیم ها";
                    break;
                case 1:
                    title= "کَل کَل";
                    break;
                case 2:
                    title= "آمار بازی";
                    break;
                case 3:
                    title= "اتفاقات بازی";
                    break;
            }
            return title;
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each web page URL is a string resource formatted with matchId, so all three
                    // web tabs show this match.
                    return WebViewFragment.newInstance(getString(R.string.live_soccer_url,matchId));
                case 1:
                    // The comment list is filtered by match.
                    return ScoreCommentFragment.newInstance(matchId, ScoreCommentPresenter.CommentType.byMatch);
                case 2:
                    return WebViewFragment.newInstance(getString(R.string.statistics_match_url,matchId));
                case 3:
                    return WebViewFragment.newInstance(getString(R.string.events_match_url,matchId));
                default:
                    // Any position beyond 3 gets the same comment page as position 1.
                    return ScoreCommentFragment.newInstance(matchId, ScoreCommentPresenter.CommentType.byMatch);

            }
        }
    }

}
