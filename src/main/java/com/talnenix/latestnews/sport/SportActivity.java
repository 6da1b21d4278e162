/*
 * Sport screen that inflates its layout into the inherited drawer, binds views with ButterKnife
 * and shows five tabs in a pager. Intent extras feed the tab fragments and the category id used by
 * search and bookmarks. Between onStart and onStop the activity is registered on the default
 * EventBus. Its events open article details, show or hide the audio player container, request
 * storage permission and show or hide the live switch. setupViewPager rebuilds the adapter and
 * listeners on create and on each refresh, and reopens the tab that was showing.
 */
package com.talnenix.latestnews.sport;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.download.AppFonts;

import analytics.AnalyticsTracker;

import app.audioplayer.AudioPlayerFragment;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.download.AudioStateEvent;
import app.download.DownloadEvent;
import app.download.EnabledFlag;
import app.download.FixedCodeProvider;
import app.download.NewsSelectedEvent;
import app.download.NewsUtils;
import app.download.ToggleState;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.bookmark.BookmarkNewActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.listFragments.FeedItemData;
import com.talnenix.latestnews.listFragments.ForcastFragmentTab;
import com.talnenix.latestnews.listFragments.ListFragmentWithTab;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.services.ListAudioService;
import com.talnenix.latestnews.sport.fragments.LiveFragment;
import com.talnenix.latestnews.sport.fragments.TableFragmentMain;
import com.talnenix.latestnews.widgets.NonSweepablePager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.ads.dispatch.SwitchCallback;

import org.greenrobot.eventbus.ThreadMode;

public class SportActivity extends InjectableActivity {

    /**
     * Five fixed tabs. Positions 0 to 4 are forecast, live results, table, video and news, and
     * getCount() returns that count.
     */
    private final class SportPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public final int getCount() {
            return 5;
        }

        SportPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "پیش بینی";
            }
            if (position == 1) {
                return "نتایج زنده";
            }
            if (position == 2) {
                return "جدول";
            }
            if (position == 3) {
                return "ویدئو";
            }
            // Any position other than 0 to 3, including 4, gets this last title.
            return "اخبار";
        }

        @Override
        public final Fragment getItem(int pos) {
            // The same FeedItemData is filled from intentExtras for every position, but only
            // positions 3 and 4 pass it on. onCreate makes intentExtras non-null, so a missing key
            // only yields a null value.
            FeedItemData cts = new FeedItemData();
            cts.setAds(SportActivity.this.intentExtras.getString("Ads"));
            cts.setDefaultSubcategory(SportActivity.this.intentExtras.getString("defaultsubcategory"));
            cts.setKey(SportActivity.this.intentExtras.getString("key"));
            cts.setListType(SportActivity.this.intentExtras.getString("listtype"));
            cts.setTitle(SportActivity.this.intentExtras.getString("title"));
            SportActivity.this.intentExtras.getString("subCat");
            if (pos == 0) {
                return new ForcastFragmentTab();
            }
            if (pos == 1) {
                return new LiveFragment();
            }
            if (pos == 2) {
                return new TableFragmentMain();
            }
            if (pos == 3) {
                return ListFragmentWithTab.newInstance("", false, cts, true, false, "12", 0);
            }
            // Position 4 and anything above it end here. The URL is the strUrlSubcat resource text
            // followed by "3", passed with the first flag true and null as the sixth argument.
            StringBuilder sb = new StringBuilder();
            sb.append(pos == 4 ?  SportActivity.this.getString(R.string.strUrlSubcat) : SportActivity.this.getString(R.string.strUrlSubcat));
            sb.append("3");
            return ListFragmentWithTab.newInstance(sb.toString(), true, cts, false, false, null, 0);
        }

        @Override
        public final int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged discards the
            // attached pages and recreates them rather than keeping the existing fragments.
            return -2;
        }
    }

    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.act_btn_filter)
    ImageButton actBtnFilter;
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.actionbarLiveSwitch)
    SwitchCompat actionbarLiveSwitch;
    /**
     * Holds this same instance after onCreate, so the anonymous page listener can pass the
     * activity to analytics.
     */
    private SportActivity activity;
    /**
     * Parsed from the "key" extra. It stays 0 when the activity starts with no extras, and
     * goToSearch treats -1 as no category.
     */
    private int categoryId;
    @BindView(R.id.audio_container)
    FrameLayout audioContainer;
    /**
     * Tab the pager opens on: 4 on first creation, then whatever onRefresh saved.
     */
    private int currentTab = 4;
    /**
     * Never null after onCreate, which substitutes an empty Bundle when the intent has no extras.
     */
    private Bundle intentExtras;
    private SportPagerAdapter pagerAdapter;
    @BindView(R.id.refresh)
    ImageButton refresh;
    @BindView(R.id.stl)
    SmartTabLayout stl;
    @BindView(R.id.title)
    TextView title;
    /**
     * One typeface, read at construction and shared by the title, the live switch and every tab
     * view.
     */
    private final Typeface typeface = AppFonts.getTypeface();
    @BindView(R.id.vp)
    NonSweepablePager vp;

    /**
     * Does nothing unless tabIndex equals the pager's getCurrentItem(), so a refresh request for a
     * hidden tab is dropped.
     */
    public static void refreshPageIfSelected(SportActivity sportFragment, int tabIndex) {
        if (sportFragment.vp.getCurrentItem() == tabIndex) {
            // Because getItemPosition answers POSITION_NONE, this notify recreates the pages'
            // fragments.
            sportFragment.vp.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsSelectedEvent sportFragment) {
        // The event's key and position go into the extras of a NewsDetailActivityNew intent, with
        // "category" set to null.
        int index = sportFragment.getPosition();
        String id = sportFragment.getKey();
        Bundle bundle = new Bundle();
        bundle.putString("key", id);
        bundle.putString("category", null);
        bundle.putInt("position", index);
        Intent intent = new Intent(this, NewsDetailActivityNew.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick
    public void goToBookmark() {
        Intent bookmarkActivity = new Intent(this, BookmarkNewActivity.class);
        // Passes the raw categoryId under "Category", so it is 0 when the activity was started
        // without extras.
        bookmarkActivity.putExtra("Category", categoryId);
        startActivity(bookmarkActivity);
    }

    @OnClick
    public void goToSearch() {
        Bundle bundle = new Bundle();
        // Comparing the string form is the same as categoryId == -1. For example, categoryId 7
        // adds "Cat" = "7", while -1 sends an empty bundle.
        if (!String.valueOf(this.categoryId).equals("-1")) {
            bundle.putString("Cat", String.valueOf(this.categoryId));
        }
        Intent sportActivity = new Intent(getApplicationContext(), FindActivity.class);
        sportActivity.putExtras(bundle);
        startActivity(sportActivity);
    }

    @Override
    @OnClick
    public void onBackPressed() {
        // The back button click also arrives here. Any exception from the drawer check falls back
        // to the default back handling.
        try {
            if (drawer.isDrawerOpen(5)) {
                drawer.closeDrawer(5);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is placed at index 0 of the inherited drawer before ButterKnife.bind. The
        // binding's required-view lookups need these views to be present.
        View contentView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.activity_sport, null, false);
        drawer.addView(contentView, 0);
        ButterKnife.bind(this);
        this.activity = this;
        this.intentExtras = getIntent().getExtras();
        // When extras exist, "key" must hold an integer string. A missing or non-numeric value
        // makes Integer.parseInt throw NumberFormatException, and creation fails.
        if (this.intentExtras != null) {
            this.categoryId = Integer.parseInt(this.intentExtras.getString("key"));
        } else {
            this.intentExtras = new Bundle();
        }
        this.title.setText(getString(R.string.str_sport_activity));
        this.title.setTypeface(this.typeface);
        this.actionbarLiveSwitch.setTypeface(this.typeface);
        // Refresh is hidden. The filter button starts visible because the first tab shown is 4,
        // one of the two tabs where onPageSelected shows it.
        this.refresh.setVisibility(View.GONE);
        this.actBtnFilter.setVisibility(View.VISIBLE);
        setupViewPager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioStateEvent sportFragment) {
        try {
            // Command 1 shows the container only while AudioService.isRunning. The state check
            // below is separate, so a single event can pass through both branches.
            if (sportFragment.getCommand() == 1 && AudioService.isRunning) {
                if (this.audioContainer != null) {
                    this.audioContainer.setVisibility(View.VISIBLE);
                }
                NewsUtils.showAudioFragment(sportFragment, this);
            }
            if (sportFragment.getState() == 0 && this.audioContainer != null) {
                this.audioContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent sportFragment) {
        // Runtime permissions begin at API 23, so older devices skip the request. Only events
        // marked new trigger it.
        if (sportFragment != null && sportFragment.isNew() && Build.VERSION.SDK_INT >= 23) {
            requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, R.string.ForcastString, 23);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleState sportFragment) {
        // Events posted by the live switch itself are ignored here
        if (sportFragment == null || sportFragment.isSecondary()) {
            return;
        }
        // The switch is shown only for a primary event while the pager is on tab 1. On any other
        // tab, or for a non-primary event, it is hidden.
        if (!sportFragment.isPrimary() || this.vp.getCurrentItem() != 1) {
            this.actionbarLiveSwitch.setVisibility(View.GONE);
        } else {
            this.actionbarLiveSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FixedCodeProvider sportFragment) {
        // Only fixed code 321 sets the flag. onStart reads AppContext.settingsChanged later and
        // recreates the screen.
        if (sportFragment.getFixedCode() == 321) {
            AppContext.settingsChanged = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledFlag sportFragment) {
        // Posts panel(1) only while AudioPlayerFragment.panelState is 0, so an enabled flag does
        // nothing once the panel has left that state.
        if (sportFragment != null && sportFragment.isEnabled() && AudioPlayerFragment.panelState == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.panel(1));
        }
    }

    @OnClick
    public void onOption() {
        // Opens the drawer on the same side that onBackPressed checks and closes.
        drawer.openDrawer(5);
    }

    @OnClick
    public void onRefresh() {
        if (this.vp != null) {
            // The tab is saved before the rebuild so that setupViewPager can reopen it through
            // setCurrentItem.
            this.currentTab = this.vp.getCurrentItem();
        }
        setupViewPager();
    }

    @Override
    protected final void onPause() {
        int audioStatus = ListAudioService.status;
        super.onPause();
    }

    @Override
    protected final void onResume() {
        AudioStateEvent audioStateEvent;
        try {
            // The bus registration from onStart is already active, so the event posted below
            // reaches this activity's own MAIN-mode AudioStateEvent handler.
            super.onResume();
            org.greenrobot.eventbus.EventBus defaultEventBus;
            // A running AudioService gets the player shown (command 1); otherwise status 0 hides
            // its container.
            if (AudioService.isRunning) {
                defaultEventBus = org.greenrobot.eventbus.EventBus.getDefault();
                audioStateEvent = AudioStateEvent.showPlayer();
            } else {
                defaultEventBus = org.greenrobot.eventbus.EventBus.getDefault();
                audioStateEvent = AudioStateEvent.status(0);
            }
            defaultEventBus.post(audioStateEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onStart() {
        try {
            super.onStart();
            // recreate() only schedules a new instance, so clearing the flag here in the same call
            // keeps the new instance's onStart from recreating again. Analytics and registration
            // below still run for this instance.
            if (AppContext.settingsChanged) {
                drawer.closeDrawer(5);
                recreate();
                AppContext.settingsChanged = false;
                HomeActivity.pendingRecreate = true;
            }
            AnalyticsTracker.trackScreen(this, getString(R.string.str_sport_activity));
            // register(this) here pairs with unregister(this) in onStop.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onStop() {
        int audioStatus = ListAudioService.status;
        super.onStop();
        // Once unregistered, events posted while the screen is stopped are not delivered to it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick
    public void onViewClicked() {
        // The popup is anchored to the filter button, which a page change leaves visible only on
        // tabs 3 and 4.
        NewsUtils.showFilterPopup(this.actBtnFilter, this, false);
    }

    @Override
    public final void onPermissionHandled(int permission) {
    }

    private void setupViewPager() {
        // Elevation and translation Z are zeroed on every rebuild, so the action bar casts no
        // shadow over the tabs.
        this.actionBar.setElevation(0.0f);
        this.actionBar.setTranslationZ(0.0f);
        // Each call builds a new adapter over the activity's fragment manager and replaces the
        // previous one.
        this.pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
        this.vp.setAdapter(this.pagerAdapter);
        // Listeners are cleared before the current item is set and the new listener is added.
        // Repeated calls therefore do not stack listeners, and restoring the tab does not fire
        // onPageSelected.
        this.vp.clearOnPageChangeListeners();
        this.vp.setCurrentItem(this.currentTab);
        // Keeps one page on each side of the current one alive.
        this.vp.setOffscreenPageLimit(1);
        this.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int pos) {
            }

            @Override
            public final void onPageSelected(int pos) {
                // Example: selecting tab 2 hides both the filter button and the live switch. Tab 1
                // hides the filter but leaves the switch as it was, because only a ToggleState
                // event shows it.
                if (pos == 3 || pos == 4) {
                    SportActivity.this.actBtnFilter.setVisibility(View.VISIBLE);
                } else {
                    SportActivity.this.actBtnFilter.setVisibility(View.GONE);
                }
                if (pos != 1) {
                    SportActivity.this.actionbarLiveSwitch.setVisibility(View.GONE);
                }
                // The analytics label is the tab title; the cast holds because getPageTitle returns
                // only String literals.
                AnalyticsTracker.sendEvent("ViewSport", (String) SportActivity.this.pagerAdapter.getPageTitle(pos), SportActivity.this.activity);
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int index = SportActivity.DEFAULT_INDEX;
                int audioStatus = ListAudioService.status;
            }
        });
        // The provider has to be set before setViewPager below, which builds one general_tab view
        // per page with its title and the shared typeface.
        this.stl.setCustomTabView((container, position, adapter) -> {
            View tabView = LayoutInflater.from(this).inflate(R.layout.general_tab, container, false);
            ((TextView) tabView.findViewById(R.id.txt)).setText(adapter.getPageTitle(position));
            ((TextView) tabView.findViewById(R.id.txt)).setTypeface(typeface);
            return tabView;
        });
        this.stl.setOnTabClickListener(new SwitchCallback(this, 11));
        // Check changes are not handled here. LiveSwitchListener posts them as ToggleState events.
        this.actionbarLiveSwitch.setOnCheckedChangeListener(new LiveSwitchListener());
        // Runs last so the tab layout is built from the adapter and the tab provider set above.
        this.stl.setViewPager(this.vp);
    }
}
