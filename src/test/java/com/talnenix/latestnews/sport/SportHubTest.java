/*
 * Exercises the sport hub screen under Robolectric: its pager, toolbar buttons, live results
 * pages, filter popup and side drawer. open builds the hub with the sport tile's extras and is
 * also used by LeagueTablesTest. The helpers walk the view and fragment trees to reach the lists a
 * test checks. Assertions read views, the intents the hub starts, and server.requests, the log of
 * calls the backend server received, whose paths and params show what the hub asked for. Waits
 * poll through Backend.await, sometimes calling a view's computeScroll to move an animation along.
 */
package com.talnenix.latestnews.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.download.NewsSelectedEvent;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sport hub from its home tile: its five tabs, the live switch of the live tab, and the live results. */
@RunWith(RobolectricTestRunner.class)
public class SportHubTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Reset before each test; unlike the post section tests, these tests do not sign in.
        server.reset();
    }

    /** The extras TileAdapter puts for the sport tile (id 21). */
    public static SportActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SportActivity.class)
                .putExtra("key", "21").putExtra("title", "Sport").putExtra("listtype", "1").putExtra("defaultsubcategory", "0");
        // setup() runs the hub through create, start and resume, so its pager exists when this
        // returns.
        return Robolectric.buildActivity(SportActivity.class, i).setup().get();
    }

    /**
     * Collects the text of each visible TextView under v, depth first; a hidden view drops its
     * whole subtree. v must not be null.
     */
    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static RecyclerView find(View v, int id) {
        if (v instanceof RecyclerView && v.getId() == id && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void hubShowsItsTabsTheLiveSwitchOnlyOnTheLiveTabAndOpensNews() {
        SportActivity hub = open();
        // The pager holds five pages and opens on the last, index 4, where the filter button shows
        // and the live switch does not.
        assertEquals(5, hub.vp.getAdapter().getCount());
        assertEquals(4, hub.vp.getCurrentItem());
        assertEquals(View.VISIBLE, hub.actBtnFilter.getVisibility());
        assertEquals(View.GONE, hub.actionbarLiveSwitch.getVisibility());

        // Page 1 is the live tab, where the live switch appears and the filter hides; the wait
        // only gives the page change time, and the next lines assert the result.
        hub.vp.setCurrentItem(1);
        Backend.await(() -> hub.actionbarLiveSwitch.getVisibility() == View.VISIBLE, 2_000);
        assertEquals(View.VISIBLE, hub.actionbarLiveSwitch.getVisibility());
        assertEquals(View.GONE, hub.actBtnFilter.getVisibility());
        // Moving on to page 2 must hide the switch again, so it follows the current page rather
        // than staying once shown.
        hub.vp.setCurrentItem(2);
        assertTrue(Backend.await(() -> hub.actionbarLiveSwitch.getVisibility() == View.GONE, 2_000));

        // search and bookmarks carry the hub's category
        hub.findViewById(R.id.search).performClick();
        // Search is read from the application's shadow and gets the category as the string "21"
        // under "Cat"; the bookmark screen below gets it as the int 21 under "Category".
        assertEquals("21", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Cat"));
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
        hub.findViewById(R.id.bookmark_subject).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(21, shadowOf(hub).getNextStartedActivity().getIntExtra("Category", 0));

        // a news row of the lists posts its key and position; the hub opens the detail
        EventBus.getDefault().post(new NewsSelectedEvent(3, "1001"));
        // The event carries position 3 and key "1001", and the detail intent must carry both on
        // unchanged.
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewsDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("key"));
        assertEquals(3, detail.getIntExtra("position", -1));
    }

    /** The list of one day's page of the live tab (day 1 tomorrow, 0 today, -1 yesterday). */
    static RecyclerView dayList(SportActivity hub, int day) {
        // Looks through each LiveFragment's child fragments for the page whose "day" argument
        // matches and whose view exists; it returns null until that page is created, so callers
        // poll it.
        for (androidx.fragment.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof com.talnenix.latestnews.sport.fragments.LiveFragment)) continue;
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page.getArguments() != null && page.getArguments().getInt("day") == day && page.getView() != null) {
                    return page.getView().findViewById(R.id.liveSubList);
                }
            }
        }
        return null;
    }

    @Test
    public void liveTabShowsTheResultsOfEachDayAndTheSwitchKeepsTheMatchesInPlay() {
        SportActivity hub = open();
        hub.vp.setCurrentItem(1);
        RecyclerView[] list = new RecyclerView[1];
        // Polls up to 15 seconds for today's page to exist and hold items, keeping its list in
        // list[0] for the steps after.
        assertTrue("today's results", Backend.await(() -> (list[0] = dayList(hub, 0)) != null && list[0].getAdapter().getItemCount() > 0, 15_000));
        // Laid out at 1080 by 4000 pixels so that rows bind as children before their texts are
        // read.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 4000);
        List<String> shown = new ArrayList<>();
        texts(list[0], shown);
        assertTrue("today's live match: " + shown, shown.contains("Serbia") && shown.contains("World Cup"));
        RecyclerView tomorrow = dayList(hub, 1);
        // Tomorrow's page must fill as well; then each of days 1, 0 and -1 must have been asked
        // for with a url_live_results request carrying that day parameter.
        assertTrue("tomorrow's matches", Backend.await(() -> tomorrow.getAdapter().getItemCount() > 0, 15_000));
        for (String day : new String[] {"1", "0", "-1"}) {
            assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/url_live_results") && day.equals(r.param("day"))));
        }

        // the switch keeps only the matches in play: none tomorrow, today's stay
        int today = list[0].getAdapter().getItemCount();
        // Turning the switch on must empty tomorrow's list and leave today's count unchanged;
        // idling the main looper lets the change run before the counts are read.
        hub.actionbarLiveSwitch.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, tomorrow.getAdapter().getItemCount());
        assertEquals(today, list[0].getAdapter().getItemCount());
        hub.findViewById(R.id.frmLiveTopTxtTomorrow).performClick();
        // After tapping the tomorrow label, the empty view two levels above tomorrow's list must
        // be visible.
        assertEquals(View.VISIBLE, ((View) tomorrow.getParent().getParent()).findViewById(R.id.liveSubEmpty).getVisibility());
    }

    @Test
    public void liveTabWithoutNetworkSaysSo() {
        // With no active network, the live tab's empty view must show within 5 seconds and read
        // error_network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SportActivity hub = open();
        hub.vp.setCurrentItem(1);
        TextView[] empty = new TextView[1];
        assertTrue(Backend.await(() -> (empty[0] = hub.findViewById(R.id.liveSubEmpty)) != null && empty[0].isShown(), 5_000));
        assertEquals(hub.getString(R.string.error_network), empty[0].getText().toString());
    }

    @Test
    public void filterPopupSortsTheNewsTabAndTheDrawerOpensAndBackClosesIt() {
        SportActivity hub = open();
        // Waits for the first request carrying TileId, so that the news tab has loaded before the
        // filter changes.
        assertTrue(Backend.await(() -> server.requests.stream().anyMatch(r -> r.param("TileId") != null), 15_000));
        hub.actBtnFilter.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing most commented must close the popup and send a request with TileId and Sort
        // "5".
        popup.getContentView().findViewById(R.id.popup_filter_txt_mostcon).performClick();
        assertTrue(!popup.isShowing());
        assertTrue("most commented asked", Backend.await(() -> server.requests.stream().anyMatch(r -> r.param("TileId") != null && "5".equals(r.param("Sort"))), 15_000));

        hub.findViewById(R.id.options).performClick();
        // Each poll calls computeScroll to advance the drawer's slide and checks gravity 5,
        // Gravity.RIGHT; the next line asserts the result.
        Backend.await(() -> { hub.drawer.computeScroll(); return hub.drawer.isDrawerOpen(5); }, 500);
        assertTrue(hub.drawer.isDrawerOpen(5));
        // Back must close the open drawer and must not finish the hub.
        hub.onBackPressed();
        Backend.await(() -> { hub.drawer.computeScroll(); return !hub.drawer.isDrawerOpen(5); }, 500);
        assertTrue(!hub.drawer.isDrawerOpen(5) && !hub.isFinishing());
    }
}
