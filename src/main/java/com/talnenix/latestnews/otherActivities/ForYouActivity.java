/*
 * Reads the category id from the "key" extra, then shows either one list or, after the category's
 * sub lists load in the background, one tab per sub list, opened on the default sub list. The
 * pager is kept so onTabSelected can switch pages.
 */
package com.talnenix.latestnews.otherActivities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.bridge.TargetBridge;
import app.ui.input.UiCallback;

/**
 * The "for you" tile: one tab per list of the tile's category, or a single list.
 */
public class ForYouActivity extends ForYouActivityBase {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = NewsListScreens.setUp(this);
        int categoryId = NewsListScreens.parseId(extras.getString("key"), -1);
        // A missing or non-numeric key gives -1, so only the plain list is shown.
        if (categoryId < 0) {
            NewsListScreens.showList(this, extras, null);
            return;
        }
        NewsListScreens.loadTabs(this, categoryId, tabs -> {
            // The tabs arrive later, and a finishing activity gets no fragments.
            if (isFinishing()) {
                return;
            }
            if (tabs.isEmpty()) {
                NewsListScreens.showList(this, extras, null);
            } else {
                pager = NewsListScreens.showTabs(this, extras, tabs, new UiCallback(this, 0), new TargetBridge(this, 0));
                // indexOf gives 0 when defaultsubcategory is absent or matches no tab.
                pager.setCurrentItem(NewsListScreens.indexOf(tabs, extras.getString("defaultsubcategory")));
            }
        });
    }

    /**
     * A tab was tapped: shows its page.
     */
    public static void onTabSelected(ForYouActivity activity, int position) {
        // The pager is null until the tabs are shown, and stays null when the single list is
        // shown.
        if (activity.pager != null) {
            activity.pager.setCurrentItem(position, true);
        }
    }
}
