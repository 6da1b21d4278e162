/*
 * Opens the Shekarestan subjects page with the same extras a tile would pass, then waits until the
 * tab pager holds the three post categories from the server. It checks their titles and which tab
 * opens first. It then uses visibleList to find the list fragment on screen and compares the
 * titles of the posts it loaded. The stub server is reset before each test, so the three
 * categories and the single joke post come from its fixture data.
 */
package com.talnenix.latestnews.listFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.shekarestan.ShekarestanActivity;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The post-category tabs (PostCategory records) of the Shekarestan subjects page; each tab lists its posts. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentWithTabTest {
    /**
     * Set in setUp and shared by the test, which reads the stub's state through it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Returns the stub to its fixture data, so the counts checked below do not depend on what
        // an earlier test changed.
        server.reset();
    }

    /**
     * Depth-first search of the fragment tree for the first GeneralNewsListFragment that is
     * user-visible and has a view. It descends into child fragment managers only of added
     * fragments. It returns null when none is found yet, which keeps the await below polling.
     */
    static GeneralNewsListFragment visibleList(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof GeneralNewsListFragment && f.getUserVisibleHint() && f.getView() != null) return (GeneralNewsListFragment) f;
            GeneralNewsListFragment inner = f.isAdded() ? visibleList(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theSubjectsPageShowsOneTabPerPostCategory() {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), ShekarestanActivity.class).putExtra("key", "31")
                .putExtra("title", "Shekarestan").putExtra("listtype", "9").putExtra("defaultsubcategory", "0");
        ShekarestanActivity a = Robolectric.buildActivity(ShekarestanActivity.class, tile).setup().get();
        // A one-element array lets the lambda store the pager it found, since a lambda may only
        // capture effectively final locals.
        ViewPager[] tabs = new ViewPager[1];
        assertTrue("the subject tabs show", Backend.await(() -> (tabs[0] = a.findViewById(R.id.ListFragmentWithTab_vp)) != null
                && tabs[0].getAdapter() != null && tabs[0].getAdapter().getCount() == 3, 20_000));
        List<String> titles = new ArrayList<>();
        // Reads all three pages, the count the wait above required.
        for (int p = 0; p < 3; p++) titles.add(tabs[0].getAdapter().getPageTitle(p).toString());
        assertTrue(titles.toString(), titles.contains("Jokes") && titles.contains("Poems") && titles.contains("Stories"));
        // The records are walked from the last, and the list opens on the last tab: the first category.
        assertEquals("Jokes", titles.get(tabs[0].getCurrentItem()));
        // The same array trick, holding the list fragment the wait finds.
        GeneralNewsListFragment[] list = new GeneralNewsListFragment[1];
        assertTrue("the tab lists its posts", Backend.await(() -> (list[0] = visibleList(a.getSupportFragmentManager().getFragments())) != null
                && list[0].adapter.getItemCount() > 0, 20_000));
        List<String> shown = new ArrayList<>();
        for (TblNews n : list[0].adapter.getItems()) shown.add(n.title);
        // The first category holds exactly one post, so the printed list is a single title.
        assertEquals("[A joke about the traffic]", shown.toString());
    }
}
