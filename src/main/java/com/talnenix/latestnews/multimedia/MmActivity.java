/*
 * Builds the multimedia screen by hand from the tile's intent extras and shows it in a one-page
 * ViewPager, with the back and options buttons wired to finish and to the right-hand drawer. It
 * also keeps its own dependency component, created lazily on first use and used once to inject the
 * activity as soon as its context exists.
 */
package com.talnenix.latestnews.multimedia;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.listFragments.FeedItemData;
import com.talnenix.latestnews.listFragments.ListFragmentWithTab;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The multimedia section opened from its home tile: the tile's list (with its sub-category tabs
 * when the tile has a link for them) as one ListFragmentWithTab page. Extras: key, title, listtype,
 * defaultsubcategory, url, isTile.
 */
public class MmActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unsynchronized first check in generatedComponent sees a manager that
     * another thread has fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The listener runs when the context becomes available, which happens inside super.onCreate,
     * so injection is done before the views below are set up.
     */
    public MmActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void inject() {
        // Keeps injection to a single run even if the context-available callback fires again.
        if (!injected) {
            injected = true;
            ((MultimediaActivityInjector) generatedComponent()).injectMm(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.activity_sport, null, false);
        // The content goes in at index 0 so it stays the first child of the drawer layout, beneath
        // the drawer.
        drawerLayout.addView(content, 0);
        // With no extras an empty bundle is used, so every getString below gives null instead of
        // failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final FeedItemData tile = new FeedItemData();
        tile.setKey(extras.getString("key"));
        tile.setTitle(extras.getString("title"));
        tile.setListType(extras.getString("listtype"));
        tile.setDefaultSubcategory(extras.getString("defaultsubcategory"));
        tile.setAds(extras.getString("Ads"));
        // Defaulting to "" lets isEmpty run without a null check. For example, isTile true with no
        // url gives isTab false, so the list shows no sub-category tabs.
        final String url = extras.getString("url", "");
        final boolean isTab = extras.getBoolean("isTile") && !url.isEmpty();
        ((TextView) findViewById(R.id.title)).setText(tile.getTitle());
        findViewById(R.id.stl).setVisibility(View.GONE);
        findViewById(R.id.refresh).setVisibility(View.GONE);
        findViewById(R.id.act_btn_filter).setVisibility(View.GONE);
        findViewById(R.id.action_button).setVisibility(View.GONE);
        findViewById(R.id.backbtn).setOnClickListener(v -> finish());
        findViewById(R.id.options).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.RIGHT));
        ViewPager pager = findViewById(R.id.vp);
        // The adapter always has exactly one page, and getItem builds its fragment from the url,
        // isTab and tile captured here.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ListFragmentWithTab.newMmInstance(url, isTab, tile.build(), false, 0);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    /**
     * The permission callback is required by the base class and does nothing on this screen.
     */
    @Override
    public void onPermissionResult(int requestCode) {
    }
}
