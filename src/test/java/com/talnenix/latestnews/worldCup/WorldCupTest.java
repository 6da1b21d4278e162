/*
 * Hosts MatchesFragment in a bare FragmentActivity, marks it user-visible as a pager would, and
 * checks its match list against the stub's world cup data. The main test waits for the first page,
 * scrolls until 12 distinct matches load, and toggles visibility to reload from page 0. It then
 * clicks the first row and builds DetailMatchActivity from the captured intent to check names,
 * tabs and the events page URL. The second test empties the data and then cuts the network. ids
 * reads the fragment's private matches list, and layout gives a short viewport so a fling reaches
 * the end.
 */
package com.talnenix.latestnews.worldCup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.worldcup.data.MatchInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The World Cup match list (MatchesFragment: live pager, paging, refresh) and a match's detail
 * screen. Nothing in the app hosts MatchesFragment, so it is shown as a pager page would show it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /**
     * commitNow attaches the fragment synchronously, so getView() is non-null when it returns;
     * setUserVisibleHint(true) is the call a pager makes for the page it shows.
     */
    static MatchesFragment showMatches() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchesFragment f = new MatchesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return f;
    }

    /** A small screen, so that a page of matches fills more than it. */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
    }

    /**
     * Returns match ids in list order, duplicates included, so callers can compare the list size
     * with the set size to detect repeats.
     */
    static List<Integer> ids(MatchesFragment fragment) {
        List<Integer> out = new ArrayList<>();
        try {
            java.lang.reflect.Field f = MatchesFragment.class.getDeclaredField("matches");
            f.setAccessible(true);
            for (Object m : (List<?>) f.get(fragment)) out.add(((MatchInfo) m).getMatchId());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void matchesPageOnWithoutRepeatsRefreshAndOpenTheDetail() {
        MatchesFragment f = showMatches();
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        // The first page holds at least 5 matches, and the counted path shows that page 0 was
        // requested.
        assertTrue("first page", Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 5, 15_000));
        assertTrue(server.count("/worldcup_matches_url/0") > 0);
        // The live pager must end up with two pages.
        assertTrue("the live pager", Backend.await(() -> f.wcPager.getAdapter() != null && f.wcPager.getAdapter().getCount() == 2, 15_000));

        // scrolling to the end asks for the following pages until every match shows, once
        for (int i = 0; i < 6 && rv.getAdapter().getItemCount() < 12; i++) {
            // Layout is repeated on every pass because the new rows change the content height; the
            // scroll overshoots the end on purpose.
            layout(rv);
            rv.scrollBy(0, 100_000);   // the user flings to the end
            // Waits up to 5 seconds for the list to grow; the loop ends at 12 items or after 6
            // passes, so with pages of 5 it goes 5, 10, 12.
            int before = rv.getAdapter().getItemCount();
            Backend.await(() -> rv.getAdapter().getItemCount() > before, 5_000);
        }
        List<Integer> all = ids(f);
        // A set of 12 together with a list of 12 means all 12 matches show and none appears twice.
        assertEquals("every match once: " + all, 12, new HashSet<>(all).size());
        assertEquals(12, all.size());

        // the pager shows the tab again: the list starts over from the first page, no repeats
        f.setUserVisibleHint(false);
        // Hiding and showing the tab again must request page 0 again and leave exactly the 5
        // matches of that page.
        f.setUserVisibleHint(true);
        assertTrue(Backend.await(() -> server.count("/worldcup_matches_url/0") > 1 && rv.getAdapter().getItemCount() == 5, 15_000));
        // After the reload the 5 ids are still distinct.
        assertEquals(5, new HashSet<>(ids(f)).size());

        layout(rv);
        // The first row is match 7001, passed to the detail screen as the int extra "key".
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(DetailMatchActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7001, detail.getIntExtra("key", 0));

        // The detail screen is built from the captured intent, the way the click would open it.
        DetailMatchActivity d = Robolectric.buildActivity(DetailMatchActivity.class, detail).setup().get();
        assertEquals("Iran", ((TextView) d.findViewById(R.id.itemWcMatchesTxtLocalName)).getText().toString());
        assertEquals("Spain", ((TextView) d.findViewById(R.id.itemWcMatchesTxtVisitorName)).getText().toString());
        androidx.viewpager.widget.ViewPager vp = d.findViewById(R.id.vp);
        // Four tabs, with the one at index 3 selected on opening.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals(3, vp.getCurrentItem());
        android.webkit.WebView events = null;
        // Looks for a WebViewFragment page with a view whose web view last loaded an
        // events_match_url address.
        for (Fragment page : d.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page instanceof com.talnenix.latestnews.worldCup.detailMatch.WebViewFragment) {
                android.webkit.WebView w = page.getView().findViewById(R.id.webView);
                if (w != null && String.valueOf(shadowOf(w).getLastLoadedUrl()).contains("events_match_url")) events = w;
            }
        }
        // The events URL must carry the match id 7001.
        assertTrue("the events tab loads the match's page", events != null && shadowOf(events).getLastLoadedUrl().contains("7001"));
    }

    @Test
    public void emptyMatchListAndNoNetwork() {
        // An empty worldcup array: the list gets an adapter but no rows, and the progress view
        // ends hidden.
        server.state.add("worldcup", new JsonArray());
        MatchesFragment f = showMatches();
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        assertTrue(Backend.await(() -> rv.getAdapter() != null, 15_000));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, f.llprogress.getVisibility());

        // Without an active network, pressing refresh must show the error page.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        f.refreshbtn.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
        assertEquals(View.VISIBLE, f.errorPage.getVisibility());
    }
}
