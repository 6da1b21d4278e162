/*
 * Tests the league tables page, the pager page at index 2 of the sport hub built by
 * SportHubTest.open. tables finds the TableFragmentNew inside the hub's TableFragmentMain, and the
 * tests read its spinners, league list and tab adapter directly. Each step is checked two ways:
 * asked scans server.requests for a leagueresult call with the given parameters, and texts reads
 * what the page body shows. server.state is reset before each test and may be edited before the
 * hub opens, to change what the server sends.
 */
package com.talnenix.latestnews.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.sport.SportHubTest;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The table tab of the sport hub: the leagues, a league's fixtures and table by week, a tap on another league. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTablesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /**
     * Returns the first TableFragmentNew among the child fragments of a TableFragmentMain, or null
     * while none exists; the tests poll on this.
     */
    static TableFragmentNew tables(SportActivity hub) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof TableFragmentMain) for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof TableFragmentNew) return (TableFragmentNew) c;
            }
        }
        return null;
    }

    static void texts(View v, List<String> out) {
        // Unlike SportHubTest.texts, this keeps the text of hidden views too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static RecyclerView tabList(View v, RecyclerView.Adapter<?> adapter) {
        // Matches on the adapter instance rather than an id, so it picks out the list fed by the
        // fragment's own tabAdapter.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == adapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = tabList(((ViewGroup) v).getChildAt(i), adapter);
            if (r != null) return r;
        }
        return null;
    }

    private boolean asked(String league, String week) {
        // True if any logged request to a path ending in /leagueresult had fixtable equal to
        // league and, when week is not null, the same week; a null week matches any week.
        return server.requests.stream().anyMatch(r -> r.path.endsWith("/leagueresult") && league.equals(r.param("fixtable"))
                && (week == null || week.equals(r.param("week"))));
    }

    @Test
    public void leagueTableShowsTheCurrentWeekPicksOtherWeeksAndSwitchesLeague() {
        SportActivity hub = SportHubTest.open();
        hub.findViewById(R.id.vp);
        ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(2);
        TableFragmentNew[] t = new TableFragmentNew[1];
        // The page counts as ready once the fragment exists, the week spinner has an adapter, and
        // Week 3 is selected.
        assertTrue("the current week's fixtures and table", Backend.await(() -> (t[0] = tables(hub)) != null && t[0].weekSpinner.getAdapter() != null
                && "Week 3".equals(String.valueOf(t[0].weekSpinner.getSelectedItem())), 15_000));
        // The first load asks for week "0", yet the spinner shows Week 3.
        assertTrue(asked("pl", "0"));
        View body = t[0].getView().findViewById(R.id.body);
        // Both team names must appear somewhere in the page body within 15 seconds.
        assertTrue("table rows", Backend.await(() -> { List<String> s = new ArrayList<>(); texts(body, s); return s.contains("Tractor Town") && s.contains("Sepid FC"); }, 15_000));

        assertTrue("the pickers stay above the table", t[0].weekSpinner.isShown() && t[0].leagueSpinner.isShown());

        // the user picks week 1, then week 2 before week 1 has come: both are asked for
        t[0].weekSpinner.getOnItemSelectedListener().onItemSelected(t[0].weekSpinner, null, 0, 0);
        // Calling the listener directly picks positions 0 and 1, which must ask for weeks "1" and
        // "2": here position p asks for week p + 1.
        t[0].weekSpinner.getOnItemSelectedListener().onItemSelected(t[0].weekSpinner, null, 1, 1);
        assertTrue(Backend.await(() -> asked("pl", "1") && asked("pl", "2"), 15_000));
        // The condition never holds, so this is a fixed 1.5 second wait.
        Backend.await(() -> false, 1_500); // their answers come in before the league changes

        // a tap on the other league's tab loads its fixtures and table
        RecyclerView tabs = tabList(hub.getWindow().getDecorView(), t[0].tabAdapter);
        int pos = -1;
        // pos ends at the last league named Volleyball League, or stays -1 if there is none.
        for (int i = 0; i < t[0].leagues.size(); i++) if ("Volleyball League".equals(t[0].leagues.get(i).name)) pos = i;
        tabs.scrollToPosition(pos);
        // After the scroll, a manual measure and layout at 1080 by 200 pixels binds the row, so
        // that findViewHolderForAdapterPosition can return it.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 200);
        View volleyball = tabs.findViewHolderForAdapterPosition(pos).itemView;
        volleyball.performClick();
        // The tap must ask for league "vl" in any week, and then the body must show a team from
        // that table.
        assertTrue(Backend.await(() -> asked("vl", null), 15_000));
        assertTrue("volleyball table", Backend.await(() -> { List<String> s = new ArrayList<>(); texts(body, s); return s.contains("Paykan"); }, 15_000));
    }

    @Test
    public void aLeagueTheServerSendsWithoutItsLogoGetsNoTabAndTheOtherShows() {
        // The second league loses its logo in server.state before the hub opens, so the server
        // sends that league without one.
        server.state.getAsJsonArray("leagues").get(1).getAsJsonObject().remove("logo");
        SportActivity hub = SportHubTest.open();
        ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(2);
        TableFragmentNew[] t = new TableFragmentNew[1];
        assertTrue("the whole league's week", Backend.await(() -> (t[0] = tables(hub)) != null && t[0].weekSpinner.getAdapter() != null
                && "Week 3".equals(String.valueOf(t[0].weekSpinner.getSelectedItem())), 15_000));
        // Only one tab is made, yet the page still loads and selects Week 3.
        assertEquals("one tab, whose tap has a table to show", 1, t[0].tabAdapter.getItemCount());
    }
}
