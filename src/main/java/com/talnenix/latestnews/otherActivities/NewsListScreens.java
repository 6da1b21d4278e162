package com.talnenix.latestnews.otherActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.CategoryNewsTask;
import app.callbacks.StatesCallback;
import app.newsfeed.AsyncResult;

import app.model.TabItem;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.listFragments.GeneralNewsListFragment;

/**
 * The layout shared by the news-list screens opened from the home tiles: a title bar with a back
 * button and one news list for the extras the tile passed (key, title, listtype,
 * defaultsubcategory, Ads).
 */
final class NewsListScreens {

    private NewsListScreens() {
    }

    /**
     * Shows the title bar and returns the screen's extras (never null).
     */
    static Bundle setUp(final RuntimePermissionsActivity activity) {
        activity.setContentView(R.layout.core_news_list);
        Bundle extras = activity.getIntent().getExtras() != null ? activity.getIntent().getExtras() : new Bundle();
        ((TextView) activity.findViewById(R.id.core_title)).setText(extras.getString("title", ""));
        activity.findViewById(R.id.core_btn_back).setOnClickListener(v -> activity.finish());
        return extras;
    }

    /**
     * Puts the news list of the extras into the screen, with subCategory selecting a sub list
     * (null for the whole list).
     */
    static void showList(RuntimePermissionsActivity activity, Bundle extras, String subCategory) {
        GeneralNewsListFragment fragment = listFragment(extras, subCategory);
        // The list loads its first page once it is told it is visible (as a pager page is).
        fragment.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_container, fragment)
                .commitAllowingStateLoss();
    }

    static GeneralNewsListFragment listFragment(Bundle extras, String subCategory) {
        String listType = extras.getString("listtype");
        return GeneralNewsListFragment.Companion.newInstance(
                extras.getString("key"), extras.getString("title"), listType == null ? "1" : listType,
                extras.getString("defaultsubcategory"), subCategory, extras.getString("Ads"),
                false, false, 0, false, false, 0);
    }

    /**
     * Shows one tab (and page) per sub list instead of the single list; tabProvider draws the
     * tabs, tabClickListener (may be null) hears tab taps.
     */
    static ViewPager showTabs(RuntimePermissionsActivity activity, final Bundle extras, final List<TabItem> tabs,
                              SmartTabLayout.TabProvider tabProvider, SmartTabLayout.OnTabClickListener tabClickListener) {
        ViewPager pager = activity.findViewById(R.id.core_pager);
        SmartTabLayout tabLayout = activity.findViewById(R.id.core_tabs);
        pager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return listFragment(extras, String.valueOf(tabs.get(position).id));
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }
        });
        tabLayout.setCustomTabView(tabProvider);
        if (tabClickListener != null) {
            tabLayout.setOnTabClickListener(tabClickListener);
        }
        tabLayout.setViewPager(pager);
        activity.findViewById(R.id.core_container).setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        return pager;
    }

    /**
     * Receives the sub lists of a category (empty when it has none or they could not be loaded).
     */
    interface TabsListener {
        void onTabs(List<TabItem> tabs);
    }

    /**
     * Loads the sub lists (records with ID, Title, imgUrl) of the category on a background task.
     */
    static void loadTabs(RuntimePermissionsActivity activity, int categoryId, final TabsListener listener) {
        new CategoryNewsTask(activity, new StatesCallback() {
            @Override
            public void onTaskStarted() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(AsyncResult<ArrayList<HashMap<String, String>>> result) {
                List<TabItem> tabs = new ArrayList<>();
                if (result != null && result.getError() == null && result.getValue() != null) {
                    for (HashMap<String, String> record : result.getValue()) {
                        try {
                            TabItem item = new TabItem();
                            item.id = Integer.parseInt(record.get("ID").trim());
                            item.title = record.get("Title") == null ? "" : record.get("Title").trim();
                            item.imgUrl = record.get("imgUrl");
                            tabs.add(item);
                        } catch (RuntimeException badRecord) {
                            // A record without a numeric id is skipped.
                        }
                    }
                }
                listener.onTabs(tabs);
            }
        }, categoryId).execute();
    }

    static int parseId(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The tab whose id is the given sub list id, or 0.
     */
    static int indexOf(List<TabItem> tabs, String subCategory) {
        int id = parseId(subCategory, Integer.MIN_VALUE);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).id == id) {
                return i;
            }
        }
        return 0;
    }
}
