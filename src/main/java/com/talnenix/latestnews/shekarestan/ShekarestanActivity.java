/*
 * Screen with four tabbed feed lists, a right-edge drawer, a new-post button and an audio player
 * area. onCreate reads the category and launch extras, may pass shared text straight to the post
 * composer, and then builds the pager; TabPagerAdapter builds each tab's fragment from those saved
 * extras and categoryId. Between onStart and onStop the activity receives EventBus events for
 * audio, downloads, fixed codes and an enabled flag. When AppContext.needsRecreate is set, for
 * example by the code-321 event, onStart rebuilds the screen. ButterKnife binding must run before
 * any bound view is touched.
 */
package com.talnenix.latestnews.shekarestan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.input.UiCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.bookmark.BookmarkNewActivity;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.listFragments.FeedItemData;
import com.talnenix.latestnews.listFragments.ListFragmentWithTab;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.services.AudioService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.download.AudioStateEvent;
import app.download.DownloadEvent;
import app.download.EnabledFlag;
import app.download.FixedCodeProvider;
import app.download.NewsUtils;


import org.greenrobot.eventbus.ThreadMode;

import app.audioplayer.AudioPlayerFragment;

import app.newsfeed.PostCategoryLoader;

public class ShekarestanActivity extends HiltShekarestanActivity {
    /**
     * One typeface shared by the title and every tab label.
     */
    private final Typeface typeface = app.download.AppFonts.getTypeface();
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.act_btn_filter)
    ImageButton actBtnFilter;
    @BindView(R.id.audio_container)
    FrameLayout audioContainer;
    @BindView(R.id.action_button)
    FloatingActionButton actBtnNewPost;
    @BindView(R.id.refresh)
    ImageButton refresh;
    @BindView(R.id.stl)
    SmartTabLayout stl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Launch extras, or null when the launch carried none; onCreate may rewrite them for a share
     * launch, and getItem and newPost read them later.
     */
    private Bundle extras;
    private int categoryId;
    /**
     * This is the tab chosen when the pager is set up. onRefresh overwrites it with
     * vp.getCurrentItem() before rebuilding.
     */
    private int currentTab = 4;
    private String sharedText = "";
    /**
     * Counter that each new TabPagerAdapter reads and then increments to get its generation.
     */
    private int pagerGeneration;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Lets other code redraw the pager only while the given tab is on screen. Because
     * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager drop its current
     * pages and instantiate them again.
     */
    public static void refreshPage(ShekarestanActivity activity, int position) {
        // Acts only when vp.getCurrentItem() equals the given position. Any other position is
        // ignored.
        if (activity.vp.getCurrentItem() == position) {
            activity.vp.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and added at index 0 of the inherited drawer
        // layout, making it the first child, where DrawerLayout expects its main content.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService("layout_inflater");
        View content = inflater.inflate(R.layout.activity_sport, null, false);
        this.drawerLayout.addView(content, 0);
        // Must follow addView, since the bound ids live in the content just inflated.
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        this.extras = this.getIntent().getExtras();
        int category;
        // A "key" extra must hold a decimal integer string, or parseInt throws; without the extra
        // the category falls back to 31.
        if (this.extras != null && this.extras.getString("key") != null) {
            category = Integer.parseInt(this.extras.getString("key"));
        } else {
            category = 31;
        }

        this.categoryId = category;
        // For a share into the app (ACTION_SEND with a MIME type), the extras are rewritten so the
        // tabs load with the payamak category settings, and the composer opens at once with the
        // shared text. A share without extras skips all of this.
        if ("android.intent.action.SEND".equals(action) && type != null) {
            Bundle bundle = this.extras;
            if (bundle != null) {
                bundle.putString("key", String.valueOf(getResources().getInteger(R.integer.category_payamak)));
                // categoryId was read before "key" was overwritten, so "id" keeps the launch
                // category.
                this.extras.putString("id", String.valueOf(this.categoryId));
                this.extras.putString("Ads", "");
                this.extras.putString("defaultsubcategory", null);
                this.extras.putString("listtype", "5");
                this.extras.putString("title", null);
                this.extras.putString("subCat", null);
                this.sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                this.newPost();
            }
        }

        this.title.setText(this.getString(R.string.shekarestan));
        this.title.setTypeface(this.typeface);
        // 8 is View.GONE and 0 is View.VISIBLE: refresh and filter are hidden and the new-post
        // button is shown.
        this.refresh.setVisibility(8);
        this.actBtnFilter.setVisibility(8);
        this.actBtnNewPost.setVisibility(0);
        this.setupViewPager();

        // Starts the category loader on the shared thread pool; a failure to start it is only
        // logged.
        try {
            (new PostCategoryLoader(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onStart() {
        try {
            super.onStart();
            // Runs once for each time the flag is set: the right-edge drawer (gravity 5) is closed
            // and the activity is rebuilt. The flag is then cleared, so the new instance does not
            // recreate again.
            if (AppContext.needsRecreate) {
                this.drawerLayout.closeDrawer(5);
                this.recreate();
                AppContext.needsRecreate = false;
                HomeActivity.pendingRecreate = true;
            }

            AnalyticsTracker.logScreen(this, this.getString(R.string.shekarestan));
            // register(this) here is paired with unregister(this) in onStop.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupViewPager() {
        // Called by onCreate and onRefresh; every call builds a new adapter. The action bar's
        // elevation and z translation are zeroed first.
        this.actionBar.setElevation(0.0F);
        this.actionBar.setTranslationZ(0.0F);
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager());
        this.vp.setAdapter(adapter);
        // The pager clamps an index past its last page, so with four pages the default of 4 opens
        // index 3.
        this.vp.setCurrentItem(this.currentTab);
        // Keeps one page alive on each side of the current one.
        this.vp.setOffscreenPageLimit(1);
        // Each tab label is inflated from general_tab, takes its title from the adapter and uses
        // the shared typeface.
        this.stl.setCustomTabView((container, position, pagerAdapter) -> {
            View tabView = LayoutInflater.from(this).inflate(R.layout.general_tab, container, false);
            ((TextView) tabView.findViewById(R.id.txt)).setText(pagerAdapter.getPageTitle(position));
            ((TextView) tabView.findViewById(R.id.txt)).setTypeface(typeface);
            return tabView;
        });
        this.stl.setOnTabClickListener(new UiCallback(this, 9));
        // Attached after the adapter and tab view factory are set, because setViewPager builds the
        // tab strip from them.
        this.stl.setViewPager(this.vp);
    }

    @Override
    public final void onPermissionResult(int requestCode) {
    }

    @OnClick
    public void goToBookmark() {
        Intent intent = new Intent(this, BookmarkNewActivity.class);
        intent.putExtra("Category", this.categoryId);
        this.startActivity(intent);
    }

    @OnClick
    public void goToSearch() {
        Bundle bundle = new Bundle();
        // Comparing the text form with "-1" is the same as checking categoryId != -1. Only then is
        // "Cat" sent, so a search from category -1 carries no category.
        if (!String.valueOf(this.categoryId).equals("-1")) {
            bundle.putString("Cat", String.valueOf(this.categoryId));
        }

        Intent intent = new Intent(this.getApplicationContext(), FindActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @OnClick
    public void newPost() {
        // The composer opens only when AppContext.canPost allows it; otherwise the tap has no
        // effect here.
        if (AppContext.canPost(this)) {
            Intent intent = new Intent(this, CommentSendActivity.class);
            // Both ids go as strings: "id" is categoryId and "cat" is the category_payamak integer
            // resource. sharedText is empty unless the screen was opened by a share.
            StringBuilder idBuilder = new StringBuilder();
            idBuilder.append(this.categoryId);
            idBuilder.append("");
            intent.putExtra("id", idBuilder.toString());
            StringBuilder catBuilder = new StringBuilder();
            catBuilder.append(this.getResources().getInteger(R.integer.category_payamak));
            catBuilder.append("");
            intent.putExtra("cat", catBuilder.toString());
            intent.putExtra("ParentID", "");
            intent.putExtra("sharedText", this.sharedText);
            // A forum tile hands its forum on, so the post goes to that forum.
            if (this.extras != null && this.extras.getInt("forumId", 0) > 0) {
                intent.putExtra("forumId", this.extras.getInt("forumId"));
                intent.putExtra("tileTitle", this.extras.getString("forumTitle"));
            }
            this.startActivity(intent);
        }

    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == -1 && data != null) {
                    data.getStringArrayListExtra("android.speech.extra.RESULTS");
                }
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick
    public void onBackPressed() {
        try {
            // When the drawer is open, back closes it and the screen stays. If the drawer check
            // throws, back falls through to the default behaviour.
            if (this.drawerLayout.isDrawerOpen(5)) {
                this.drawerLayout.closeDrawer(5);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    /**
     * Runs on the main thread. The two checks are independent, so one event can do both. Command 1
     * with the audio service running shows the player area and fragment, and state 0 hides the
     * area. Errors are only logged.
     */
    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(AudioStateEvent event) {
        try {
            if (event.getCommand() == 1 && AudioService.isRunning) {
                if (this.audioContainer != null) {
                    this.audioContainer.setVisibility(0);
                }

                NewsUtils.showAudioFragment(event, this);
            }

            if (event.getState() == 0 && this.audioContainer != null) {
                this.audioContainer.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For a new download on API 23 or later, asks for external-storage write permission with the
     * ForcastString rationale and request code 23. Earlier versions grant that permission at
     * install.
     */
    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(DownloadEvent event) {
        if (event != null && event.isNew()) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, R.string.ForcastString, 23);
            }
        }

    }

    /**
     * Only fixed code 321 marks the app for recreation; onStart rebuilds this screen the next time
     * it starts.
     */
    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(FixedCodeProvider event) {
        if (event.getFixedCode() == 321) {
            AppContext.needsRecreate = true;
        }

    }

    /**
     * Hides the new-post button when the flag turns on and shows it when the flag turns off; the
     * visibility checks make a repeated flag do nothing. When the button is hidden while the audio
     * panel state is 0, a panel(1) event is posted.
     */
    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(EnabledFlag event) {
        if (event != null) {
            if (event.isEnabled() && this.actBtnNewPost.getVisibility() == 0) {
                this.actBtnNewPost.hide();
                if (AudioPlayerFragment.panelState == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.panel(1));
                }
            } else if (!event.isEnabled() && this.actBtnNewPost.getVisibility() != 0) {
                this.actBtnNewPost.show();
            }
        }

    }

    @OnClick
    public void onOption() {
        this.drawerLayout.openDrawer(5);
    }

    /**
     * Rebuilds the pager on the tab now shown. The new adapter's generation gives its pages new
     * ids, so new fragments replace the old ones.
     */
    @OnClick
    public void onRefresh() {
        if (vp != null)
            currentTab = vp.getCurrentItem();
        setupViewPager();
    }

    /**
     * onStart registered this activity before onResume runs, so the audio event posted here also
     * reaches onEvent(AudioStateEvent) in this activity.
     */
    @Override
    protected final void onResume() {
        try {
            super.onResume();
            if (AudioService.isRunning) {
                org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.showPlayer());
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(AudioStateEvent.status(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the registration made in onStart, so no events arrive while the activity is stopped.
     */
    @Override
    protected final void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Handler for the filter button; opens the filter popup anchored to actBtnFilter.
     */
    @OnClick
    public void onViewClicked() {
        NewsUtils.showFilterPopup(this.actBtnFilter, this, false);
    }

    /**
     * Four-page adapter. Each instance takes the next pagerGeneration value when it is created.
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {
        private final int generation = pagerGeneration++;

        TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Example: with 4 pages, generation 2 gives position 1 the id 9, while generation 0 gave
         * it 1. FragmentPagerAdapter tags fragments by this id, so a rebuilt adapter creates new
         * fragments.
         */
        @Override
        public long getItemId(int position) {
            // Each adapter uses its own ids, so a rebuilt pager does not reuse the old pages.
            return (long) generation * getCount() + position;
        }

        @Override
        public final int getCount() {
            // Keep this count in step with the cases handled in getPageTitle and getItem.
            return 4;
        }

        /**
         * -2 is POSITION_NONE, so on each notifyDataSetChanged the pager treats every page as gone
         * and builds it again.
         */
        @Override
        public final int getItemPosition(Object object) {
            return -2;
        }

        /**
         * Position 1 uses str_tab_shek_mostlike, 2 uses str_tab_shek_select and 3 uses
         * str_tab_shek_subjects; 0 and any other position use str_tab_shek_mostcomment.
         */
        @Override
        public final CharSequence getPageTitle(int position) {
            Context context = ShekarestanActivity.this;
            CharSequence title;
            String text;
            if (position != 0) {
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            title = context.getString(R.string.str_tab_shek_mostcomment);
                        } else {
                            text = context.getString(R.string.str_tab_shek_subjects);
                            title = text;
                        }
                    } else {
                        text = context.getString(R.string.str_tab_shek_select);
                        title = text;
                    }
                } else {
                    text = context.getString(R.string.str_tab_shek_mostlike);
                    title = text;
                }
            } else {
                text = context.getString(R.string.str_tab_shek_mostcomment);
                title = text;
            }

            return title;
        }

        /**
         * Builds each tab's list fragment from the saved extras and categoryId. When the launch
         * had no extras, Bundle.EMPTY stands in, so every getString returns null.
         */
        @Override
        public final Fragment getItem(int position) {
            FeedItemData data = new FeedItemData();
            Bundle extras = ShekarestanActivity.this.extras != null ? ShekarestanActivity.this.extras : Bundle.EMPTY;
            data.setAds(extras.getString("Ads"));
            data.setDefaultSubcategory(extras.getString("defaultsubcategory"));
            data.setCategoryId(String.valueOf(categoryId));
            data.setListType(extras.getString("listtype"));
            data.setTitle(extras.getString("title"));
            extras.getString("subCat");
            boolean useUrl = false;
            int option = 0;
            String url;
            int mode;
            // Position 0 uses mode 2 and position 1 uses mode 4. Position 2 uses mode 0 with
            // option 1. Position 3 and anything higher load from the PostCat_url string with
            // useUrl set and mode 0.
            switch (position) {
                case 0:
                    url = "";
                    mode = 2;
                    break;
                case 1:
                    mode = 4;
                    url = "";
                    break;
                case 2:
                    url = "";
                    mode = 0;
                    option = 1;
                    break;
                default:
                    url = ShekarestanActivity.this.getString(R.string.PostCat_url);
                    mode = 0;
                    useUrl = true;
            }

            return ListFragmentWithTab.newShekarestanInstance(url, useUrl, data, mode, option);
        }
    }
}
