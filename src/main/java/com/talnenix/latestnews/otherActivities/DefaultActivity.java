package com.talnenix.latestnews.otherActivities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.ads.dispatch.DispatchCallback;

/**
 * News of one home tile. When the tile's category has sub lists they are shown as tabs, opened on
 * the tile's default sub list; otherwise one list is shown.
 */
public class DefaultActivity extends DefaultActivityBase {

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = NewsListScreens.setUp(this);
        int categoryId = NewsListScreens.parseId(extras.getString("key"), -1);
        if (categoryId < 0) {
            NewsListScreens.showList(this, extras, null);
            return;
        }
        NewsListScreens.loadTabs(this, categoryId, tabs -> {
            if (isFinishing()) {
                return;
            }
            if (tabs.isEmpty()) {
                NewsListScreens.showList(this, extras, null);
            } else {
                ViewPager pager = NewsListScreens.showTabs(this, extras, tabs, new DispatchCallback(this, 0), null);
                pager.setCurrentItem(NewsListScreens.indexOf(tabs, extras.getString("defaultsubcategory")));
            }
        });
    }
}
