/*
 * Opens MmActivity with the extras a multimedia tile with a sub-list link carries. It waits for
 * three tabs: two sub-categories fetched from the url plus the all tab. It checks that the all tab
 * opens first and lists the tile's three news items. It also checks that the news request used
 * TileId 30 and SubCat -1. visibleList walks the fragment tree to find the list fragment on
 * screen, and the stub server is reset before each test.
 */
package com.talnenix.latestnews.multimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.GeneralNewsListFragment;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The multimedia tile with a sub-list link: ListFragmentWithTab's tabs from the server plus the "all" tab. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaScreenTest {
    /**
     * Set in setUp. The test reads its recorded requests at the end.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Restores the fixture data, so the sub-categories of 34 and the tile's three news items
        // are known.
        server.reset();
    }

    /**
     * Depth-first search for the first user-visible GeneralNewsListFragment with a view. It
     * descends only into added fragments and returns null while none is shown.
     */
    private static GeneralNewsListFragment visibleList(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof GeneralNewsListFragment && f.getUserVisibleHint() && f.getView() != null) return (GeneralNewsListFragment) f;
            GeneralNewsListFragment inner = f.isAdded() ? visibleList(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theTileShowsItsSubListTabsAndTheAllTab() {
        // The extras TileAdapter puts for a multimedia tile that has an external link.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MmActivity.class).putExtra("key", "30").putExtra("title", "Multimedia")
                .putExtra("listtype", "6").putExtra("defaultsubcategory", "0")
                .putExtra("url", RuntimeEnvironment.getApplication().getString(R.string.strUrlSubcat) + "34").putExtra("isTile", true);
        MmActivity a = Robolectric.buildActivity(MmActivity.class, i).setup().get();
        // Looked up once before waiting, so the condition below also guards against null.
        ViewPager tabs = a.findViewById(R.id.ListFragmentWithTab_vp);
        assertTrue("the tabs show", Backend.await(() -> tabs != null && tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3, 20_000));
        List<String> titles = new ArrayList<>();
        // The order of the tabs is not fixed here, so the titles are checked by membership.
        for (int p = 0; p < 3; p++) titles.add(tabs.getAdapter().getPageTitle(p).toString());
        assertTrue(titles.toString(), titles.contains("News channels") && titles.contains("Sport channels"));
        // The all tab, with its title from the app's strings, is the one selected on opening.
        assertEquals(a.getString(R.string.str_tab_all_news), titles.get(tabs.getCurrentItem()));
        GeneralNewsListFragment[] all = new GeneralNewsListFragment[1];
        assertTrue("the all tab lists the tile's news", Backend.await(() -> (all[0] = visibleList(a.getSupportFragmentManager().getFragments())) != null
                && all[0].adapter.getItemCount() == 3, 20_000));
        List<String> shown = new ArrayList<>();
        for (TblNews n : all[0].adapter.getItems()) shown.add(n.title);
        assertTrue(shown.toString(), shown.contains("Video: the derby highlights") && shown.contains("Podcast: the week in economy"));
        // The all tab asks for the tile's news with SubCat -1, meaning no single sub-category.
        assertTrue(server.requests.stream().anyMatch(r -> "30".equals(r.param("TileId")) && "-1".equals(r.param("SubCat"))));
    }
}
