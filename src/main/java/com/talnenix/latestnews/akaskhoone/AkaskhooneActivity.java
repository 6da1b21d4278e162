/*
 * Shows a three-tab news list screen inside the drawer layout of its base activity and reacts to
 * clicks and to EventBus events. onCreate inflates the content, binds the views, reads the intent
 * extras and builds the pager. TabAdapter turns those same extras into one list fragment per tab,
 * and onRefresh builds a new adapter that opens on the page the user was on. Between onStart and
 * onStop the activity is registered on the default EventBus, so its onEvent handlers run on the
 * main thread only while it is started. They open news details, show or hide the audio player,
 * request permissions and flag a recreate that the next onStart carries out.
 */
package com.talnenix.latestnews.akaskhoone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.AkasSendActivity;
import com.talnenix.latestnews.bookmark.BookmarkNewActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.listFragments.FeedItemData;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.services.ListAudioService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.audioplayer.AudioPlayerFragment;
import app.download.AudioStateEvent;
import app.download.DownloadEvent;
import app.download.EnabledFlag;
import app.download.FixedCodeProvider;
import app.download.NewsUtils;
import app.download.NewsSelectedEvent;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;

public class AkaskhooneActivity extends AkaskhooneBaseActivity {
    /**
     * Read once, when the activity instance is created, and used only for the title; tab labels
     * fetch the typeface again in createTabView.
     */
    private final Typeface titleTypeface = app.download.AppFonts.getTypeface();

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.action_bar)
    RelativeLayout actionBar;

    @BindView(R.id.refresh)
    ImageButton refresh;

    @BindView(R.id.act_btn_filter)
    ImageButton actBtnFilter;

    @BindView(R.id.contactus)
    ImageButton contactus;

    @BindView(R.id.stl)
    SmartTabLayout stl;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.audio_container)
    FrameLayout audioContainer;

    /**
     * Parsed from the "key" extra in onCreate; passed on as an int to the bookmark screen and as a
     * string to search.
     */
    private int categoryId;

    /**
     * Kept from the launching intent because TabAdapter.getItem and the news-selected handler read
     * it again long after onCreate.
     */
    private Bundle extras;

    /**
     * Holds the page index that setupTabs selects; the pager's offscreen limit itself is set to 1
     * there. It starts at 4, which the three-page pager clamps to the last page, index 2, and
     * onRefresh overwrites it with the current page.
     */
    private int offscreenPageLimit = 4;
    /**
     * Counts TabAdapter instances; each new adapter takes the current value as its generation and
     * then increments it.
     */
    private int pagerGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_sport, null, false);
        // Added at index 0 so the content becomes the drawer layout's first child, which is where
        // a DrawerLayout expects its main content, ahead of the drawer panel.
        drawerLayout.addView(contentView, 0);
        // Binding must follow addView, because the bound views are looked up inside the content
        // just inflated.
        ButterKnife.bind(this);

        extras = getIntent().getExtras();
        // The launching intent must carry extras with a numeric string under "key"; a missing
        // bundle or a non-numeric value throws here and the screen does not start.
        categoryId = Integer.parseInt(extras.getString("key"));
        title.setText(getString(R.string.ga_akaskhoone));
        title.setTypeface(titleTypeface);

        refresh.setVisibility(View.GONE);
        contactus.setVisibility(View.VISIBLE);

        // Runtime permission requests exist only from API 23 (M). The answer changes nothing,
        // because onPermissionResult is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, R.string.ForcastString, 23);
        }

        setupTabs();
    }

    /**
     * Opens the detail screen for the tapped item. The category is forwarded as the raw "key"
     * string from the extras, not as the parsed categoryId.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsSelectedEvent event) {
        int position = event.getPosition();
        String key = event.getKey();

        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("category", extras.getString("key"));
        bundle.putInt("position", position);
        Intent intent = new Intent(this, NewsDetailActivityNew.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // needsRecreate is set by the FixedCodeProvider handler below. The drawer is closed
            // first, and the flag is cleared so the rebuilt activity does not recreate again;
            // HomeActivity.pendingRecreate is raised alongside.
            if (AppContext.needsRecreate) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                recreate();
                AppContext.needsRecreate = false;
                HomeActivity.pendingRecreate = true;
            }
            AnalyticsTracker.trackScreen(this, getString(R.string.ga_akaskhoone));
            // Registered here and unregistered in onStop, so events arrive only while the activity
            // is started.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter on every call, so it serves both the first setup and refresh. The
     * adapter must be set before setCurrentItem and before stl.setViewPager, which reads page
     * titles from it.
     */
    private void setupTabs() {
        // Zero elevation and translation Z remove the action bar's shadow.
        actionBar.setElevation(0);
        actionBar.setTranslationZ(0);
        vp.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // With the initial value 4 and a count of 3, ViewPager clamps the index to 2, so the
        // screen opens on the newest tab.
        vp.setCurrentItem(offscreenPageLimit);
        // Keeps one page on each side of the visible one alive.
        vp.setOffscreenPageLimit(1);
        stl.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, androidx.viewpager.widget.PagerAdapter adapter) {
                View tabView = LayoutInflater.from(AkaskhooneActivity.this).inflate(R.layout.general_tab, container, false);
                ((TextView) tabView.findViewById(R.id.txt)).setText(adapter.getPageTitle(position));
                ((TextView) tabView.findViewById(R.id.txt)).setTypeface(app.download.AppFonts.getTypeface());
                return tabView;
            }
        });
        stl.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Tapping the tab already shown forces its pages to be rebuilt: getItemPosition
                // returns POSITION_NONE, so notifyDataSetChanged makes the pager remove them and
                // add them again.
                if (vp.getCurrentItem() == position) {
                    vp.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // Comes last because the tab strip builds its tabs from the pager's current adapter
        // through the custom provider set above.
        stl.setViewPager(vp);
    }

    /**
     * Empty, so neither permission request in this class has any follow-up after the user answers.
     */
    @Override
    public void onPermissionResult(int requestCode) {
    }

    @OnClick
    public void goToBookmark() {
        Intent intent = new Intent(this, BookmarkNewActivity.class);
        // The category travels as an int here but as a string under "Cat" in goToSearch; each
        // receiving screen must read the matching type.
        intent.putExtra("Category", categoryId);
        startActivity(intent);
    }

    @OnClick
    public void goToSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("Cat", String.valueOf(categoryId));
        Intent intent = new Intent(getApplicationContext(), FindActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Pages are built on demand from the activity's extras. As an inner class, the adapter reads
     * extras and pagerGeneration from the activity that created it.
     */
    private final class TabAdapter extends FragmentPagerAdapter {
        /**
         * Taken from the shared counter once per adapter: the first adapter gets 0, the next gets
         * 1, and so on.
         */
        private final int generation = pagerGeneration++;

        TabAdapter(FragmentManager mgr) {
            super(mgr);
        }

        /**
         * With three pages, generation 0 yields ids 0 to 2 and generation 1 yields 3 to 5.
         * FragmentPagerAdapter therefore finds no fragment under the new tags and calls getItem
         * again.
         */
        @Override
        public long getItemId(int position) {
            // Each adapter uses its own ids, so a rebuilt pager does not reuse the old pages.
            return (long) generation * getCount() + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the same feed description; only the int passed to newInstance
            // differs.
            FeedItemData feedItemData = new FeedItemData();
            String defsubcat = extras.getString("defaultsubcategory");
            String Ad = extras.getString("Ads");
            String catid = extras.getString("key");
            String list = extras.getString("listtype");
            String title = extras.getString("title");

            feedItemData.setAds(Ad);
            feedItemData.setDefaultSubcategory(defsubcat);
            feedItemData.setKey(catid);
            feedItemData.setListType(list);
            feedItemData.setTitle(title);
            extras.getString("subCat");

            // Tab position and this int run in opposite directions: tab 0 passes 2, tab 1 passes 1
            // and tab 2 passes 0. Any other position also passes 0.
            switch (position) {
                case 0:
                    return AkaskhooneListFragment.newInstance(feedItemData.build(), 2);
                case 1:
                    return AkaskhooneListFragment.newInstance(feedItemData.build(), 1);
                case 2:
                    return AkaskhooneListFragment.newInstance(feedItemData.build(), 0);
                default:
                    return AkaskhooneListFragment.newInstance(feedItemData.build(), 0);
            }
        }

        @Override
        public int getCount() {
            // Must agree with the cases in getItem and getPageTitle and with getItemId, which
            // multiplies by this count.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same positions as getItem: 0 is most commented, 1 is most viewed
            // and 2 is newest.
            switch (position) {
                case 0:
                    return getString(R.string.str_tab_most_comment);
                case 1:
                    return getString(R.string.str_tab_most_view);
                case 2:
                    return getString(R.string.str_tab_new);
                default:
                    return getString(R.string.str_tab_new);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged treats all current
            // pages as gone; the tab-reselect listener relies on this.
            return -2;
        }
    }

    @Override
    @OnClick
    public void onBackPressed() {
        try {
            // Back first closes the right-hand drawer if it is open, and the on-screen back button
            // calls this same method. If the drawer check throws, default back handling still
            // runs.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else
                super.onBackPressed();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateEvent event) {
        try {
            // Showing needs both command 1 and a running AudioService.
            if (event.getCommand() == 1 && AudioService.isRunning) {
                if (audioContainer != null)
                    audioContainer.setVisibility(View.VISIBLE);
                NewsUtils.showAudioFragment(event, this);
            }

            if (event.getStatus() == 0) {
                if (audioContainer != null)
                    audioContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Only new downloads trigger the storage permission request, and only on API 23 and above.
        if (event != null && event.isNew())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                askPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.ForcastString, 23);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FixedCodeProvider event) {
        // Only marks the activity; the recreate itself waits for the next onStart.
        if (event.getFixedCode() == 321)
            AppContext.needsRecreate = true;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledFlag event) {
        // Reached when StaggeredScrollListener reports a downward scroll. If the player panel
        // state is 0, this posts panel(1) back onto the bus.
        if (event != null && event.isEnabled())
            if (AudioPlayerFragment.panelState == 0)
                org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.panel(1));
    }

    @OnClick
    public void onOption() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    protected void onPause() {
        int playState = ListAudioService.playState;
        super.onPause();
    }

    @OnClick
    public void onRefresh() {
        // Remembers the visible page so the rebuilt pager reopens on it; when vp is null, the old
        // index is kept.
        if (vp != null) offscreenPageLimit = vp.getCurrentItem();
        setupTabs();
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Posted after onStart has registered this activity, so its own AudioStateEvent
            // handler also receives the event. When no audio service is running, status(0) hides
            // the audio container.
            if (AudioService.isRunning)
                org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.showPlayer());
            else
                org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.status(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        int playState = ListAudioService.playState;
        super.onStop();

        // Paired with the register call in onStart; without it the stopped activity would keep
        // receiving events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Shared by the filter and contact buttons; any other view ID is ignored.
        switch (view.getId()) {
            case R.id.act_btn_filter:
                NewsUtils.showFilterPopup(actBtnFilter, this, false);
                break;

            case R.id.contactus:
                // Returns without opening the send screen when AppContext.canSend refuses.
                if (!AppContext.canSend(this)) return;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAkaskhooone", true);
                Intent intent = new Intent(this, AkasSendActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }
}
