/*
 * Exercises GeneralNewsListFragment through the activities that host it, each started with the
 * extras a tile gives. Helpers find the fragment even when it is nested in child fragment
 * managers, read only its real news titles, and force a layout so rows exist. The tests drive
 * paging, pull-to-refresh, the sort event, the stored-news fallback, the empty-section error page
 * with its retry, the pinned card and the banner row. They check both the list and what the stub
 * server recorded in its requests or state. Every test starts from a reset server.
 */
package com.talnenix.latestnews.listFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.download.PopupAction;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.peopleTalk.PeopleActivity;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The news list of a tile (GeneralNewsListFragment): pages, refresh, sort, pinned card, and its failure paths. */
@RunWith(RobolectricTestRunner.class)
public class GeneralNewsListTest {
    /**
     * Shared stub backend; tests add news to its state and inspect its recorded requests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /** The extras TileAdapter puts for a tile. */
    static Intent tile(Class<?> screen, String key, String title, String listType) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key", key).putExtra("title", title).putExtra("listtype", listType).putExtra("defaultsubcategory", "0");
    }

    /**
     * Waits up to 20 seconds for a fragment that has a view and an adapter, then fails the test if
     * none was found. The returned fragment may still hold no items, so callers wait again on
     * titles().
     */
    static GeneralNewsListFragment list(FragmentActivity a) {
        GeneralNewsListFragment[] found = new GeneralNewsListFragment[1];
        Backend.await(() -> (found[0] = find(a.getSupportFragmentManager().getFragments())) != null && found[0].adapter != null, 20_000);
        assertNotNull("the list shows", found[0]);
        return found[0];
    }

    /**
     * Depth-first search. A matching fragment with a view is returned at once; otherwise the
     * children of each added fragment are searched. Fragments that are not added are skipped, so
     * no child manager is asked of a fragment that is not attached.
     */
    static GeneralNewsListFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof GeneralNewsListFragment && f.getView() != null) return (GeneralNewsListFragment) f;
            GeneralNewsListFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Keeps only entries with a positive id, so items with id 0 or less are not counted as news in
     * the size checks.
     */
    static List<String> titles(GeneralNewsListFragment f) {
        List<String> out = new ArrayList<>();
        for (TblNews n : f.adapter.getItems()) if (n.id > 0) out.add(n.title);
        return out;
    }

    /**
     * Measures at a fixed width of 1080 and the given height, then lays out, so the RecyclerView
     * binds the rows that fit. A smaller height binds fewer rows.
     */
    static void layout(RecyclerView r, int height) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, height);
    }

    /**
     * Deep-copies the first stored news item, so every field the app reads stays filled. It then
     * overrides the id, category, tile id, title and a fixed publish date before appending the
     * copy.
     */
    private JsonObject addNews(int id, int category, String title) {
        JsonObject n = server.state.getAsJsonArray("news").get(0).getAsJsonObject().deepCopy();
        n.addProperty("id", id);
        n.addProperty("category", category);
        n.addProperty("tile_id", category);
        n.addProperty("title", title);
        n.addProperty("publish_date", "2026-12-01");
        server.state.getAsJsonArray("news").add(n);
        return n;
    }

    /**
     * True if any list request (one with a TileId parameter) carried the given parameter with this
     * value.
     */
    private boolean asked(String name, String value) {
        return server.requests.stream().anyMatch(r -> r.param("TileId") != null && value.equals(r.param(name)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, tile(AboutActivity.class, "20", "About us", "1")).setup().get();
        GeneralNewsListFragment f = list(a);
        assertTrue(Backend.await(() -> titles(f).size() == 10, 20_000));
        assertTrue(titles(f).contains("Parliament passes the new budget bill"));
        RecyclerView r = f.generalfragmentRecycler;
        // Lays out 600 high, scrolls to the last row, then lays out again so the scroll is applied
        // and the end of the list is reached.
        layout(r, 600);
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
        layout(r, 600);
        // Twenty titles means page 2 was appended to page 1 (10 + 10), not swapped in for it; the
        // request must carry Index "2".
        assertTrue("page 2 is added: " + titles(f), Backend.await(() -> titles(f).size() == 20, 20_000));
        assertTrue(asked("Index", "2"));
        assertTrue(titles(f).contains("League leaders extend their lead"));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, tile(AboutActivity.class, "20", "About us", "1")).setup().get();
        GeneralNewsListFragment f = list(a);
        assertTrue(Backend.await(() -> titles(f).size() == 10, 20_000));
        // The item is added before the refresh, so only a reload can bring it in.
        addNews(1100, 1, "Breaking: the new item after a pull");
        // The refresh listener sits in SwipeRefreshLayout's private mListener field, so it is read
        // by reflection and onRefresh is called directly instead of making a swipe.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.generalfragmentSwiperefresh)).onRefresh();
        assertTrue("the pull shows the newest item first: " + titles(f), Backend.await(
                () -> !titles(f).isEmpty() && titles(f).get(0).equals("Breaking: the new item after a pull"), 20_000));
        // Still 10 after the refresh: the first page replaces the list rather than adding to it.
        assertEquals(10, titles(f).size());
    }

    @Test
    public void theSortPopupReordersTheList() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, tile(AboutActivity.class, "20", "About us", "1")).setup().get();
        GeneralNewsListFragment f = list(a);
        assertTrue(Backend.await(() -> titles(f).size() == 10, 20_000));
        // The "most viewed" row of the filter popup (NewsUtils.showFilterPopup) posts this.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PopupAction(false, false, true));
        assertTrue("the most visited item comes first: " + titles(f), Backend.await(
                () -> !titles(f).isEmpty() && titles(f).get(0).equals("Weekly poll: public transport"), 20_000));
        // The sort choice reaches the server as Sort "2".
        assertTrue(asked("Sort", "2"));
    }

    @Test
    public void aFailedRequestShowsTheStoredNews() {
        // The first run loads tile "2" so its 5 items are stored locally. It is destroyed before
        // the list path is changed.
        ActivityController<DefaultActivity> first = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "2", "Economy", "1")).setup();
        GeneralNewsListFragment f = list(first.get());
        assertTrue(Backend.await(() -> titles(f).size() == 5, 20_000));
        first.pause().stop().destroy();
        // The server no longer serves the list path the app was given.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", 0).edit().putString("newsListPath", "api/news/gone").commit();
        // This second run reads the broken path from preferences, so its request fails.
        DefaultActivity again = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "2", "Economy", "1")).setup().get();
        GeneralNewsListFragment g = list(again);
        assertTrue("the stored items show: " + titles(g), Backend.await(() -> titles(g).contains("Central bank keeps the rate unchanged"), 20_000));
        // Confirms the failure came from requesting the broken path, and not from some other
        // error.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("api/news/gone")));
        assertEquals(again.getString(R.string.errorMsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListShowsTheErrorPageAndRetryLoadsAgain() {
        // Tile "99" has no items on the server yet, so the first load is empty and the error page
        // must appear.
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, tile(AboutActivity.class, "99", "Nothing yet", "1")).setup().get();
        GeneralNewsListFragment f = list(a);
        assertTrue("the error page shows", Backend.await(() -> f.errorPage.getVisibility() == View.VISIBLE, 20_000));
        assertTrue(titles(f).isEmpty());
        // The item is added to category 99 only after the empty load, so only the retry button's
        // reload can show it.
        addNews(1101, 99, "The first item of the new section");
        f.getView().findViewById(R.id.refreshbtn).performClick();
        assertTrue("retry shows the item", Backend.await(() -> titles(f).contains("The first item of the new section"), 20_000));
    }

    @Test
    public void thePeoplesWordsListShowsThePinnedCard() {
        // With list type "10", the fragment also fetches pinned text; the request count checked
        // below shows it was asked for.
        PeopleActivity a = Robolectric.buildActivity(PeopleActivity.class, tile(PeopleActivity.class, "32", "People's words", "10")).setup().get();
        GeneralNewsListFragment f = list(a);
        assertTrue("the pinned card shows: " + f.txtPinned.getText(), Backend.await(() -> f.cvPinned.getVisibility() == View.VISIBLE
                && f.txtPinned.getText().toString().contains("Since last month no bus stops at our station."), 20_000));
        assertTrue(server.count("/HarfMardomPin_Url") > 0);
    }

    /** The first page's banner row: its page (BannerPagerAdapter) of the tile's banner. */
    static View bannerPage(GeneralNewsListFragment f) {
        // Lays the list out 1920 high so position 0 is bound. It then takes that row's banner
        // pager and returns the pager's first child. The test fails if the first row has no banner
        // pager.
        layout(f.generalfragmentRecycler, 1920);
        RecyclerView.ViewHolder row = f.generalfragmentRecycler.findViewHolderForAdapterPosition(0);
        androidx.viewpager.widget.ViewPager pager = row.itemView.findViewById(R.id.gna_banner_pager);
        assertNotNull("a banner row comes first", pager);
        return pager.getChildAt(0);
    }

    @Test
    public void theBannerRowShowsTheMostVisitedItemAndItsTapOpensItsLink() {
        DefaultActivity a = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "4", "Technology", "1")).setup().get();
        GeneralNewsListFragment f = list(a);
        // Tile "4" serves 4 news items.
        assertTrue(Backend.await(() -> titles(f).size() == 4, 20_000));
        View page = bannerPage(f);
        // The expected title begins with U+200F, a right-to-left mark, so the row's text carries
        // that mark before the headline.
        assertEquals("\u200FNew data centre opens in the north", ((TextView) page.findViewById(R.id.titlenews)).getText().toString());
        org.robolectric.Shadows.shadowOf(a).clearNextStartedActivities();
        // Tapping the image must start an ACTION_VIEW intent for the item's link and also report
        // the click, which the server records under id "1020".
        page.findViewById(R.id.imagetop).performClick();
        Intent open = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.newsportal.example/news/1020", open.getDataString());
        assertTrue("the click is counted", Backend.await(() -> server.state.getAsJsonObject("bannerClicks").has("1020"), 10_000));
    }
}
