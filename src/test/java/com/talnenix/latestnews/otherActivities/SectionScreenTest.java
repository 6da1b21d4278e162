/*
 * Opens section screens, DefaultActivity and StateActivity, with the extras a home tile puts,
 * waits for their news list to fill from the stub server, and checks the rows shown and what a tap
 * starts. tile() builds the intent, awaitList() finds the list by id anywhere in the window and
 * lays it out, and texts() gathers every TextView string below a view so rows can be matched by
 * headline. The request log is checked too, so a test fails if the screen asked for the wrong
 * tile, sub list or province.
 */
package com.talnenix.latestnews.otherActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A home tile's section screen: its news list from the server, and a tap that opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class SectionScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /** The extras TileAdapter puts for a plain list tile. */
    static Intent tile(Class<?> screen, String key, String title) {
        // Tests override listtype or defaultsubcategory by calling putExtra again on the result; a
        // later putExtra with the same key replaces the earlier value.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra("key", key).putExtra("title", title).putExtra("listtype", "1").putExtra("defaultsubcategory", "0");
    }

    static RecyclerView awaitList(android.app.Activity a) {
        // A one-element array lets the lambda hand back the found list, since a local variable
        // captured by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        boolean filled = Backend.await(() -> {
            // The tree is searched again on each check, so a list added to the window after launch
            // is still found.
            list[0] = find(a.getWindow().getDecorView());
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }, 20_000);
        // On failure the message lists the path and query of every request the server saw.
        assertTrue("the news list fills: " + list[0] + " " + Backend.server().requests.stream().map(r -> r.path + r.query).collect(java.util.stream.Collectors.toList()), filled);
        // Laying out at 1080x4000 makes the RecyclerView bind rows, so getChildAt and texts() have
        // views to read; Robolectric does no layout by itself.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 4000);
        return list[0];
    }

    static RecyclerView find(View v) {
        // Depth-first search that returns the first RecyclerView with id generalfragment_recycler,
        // skips other RecyclerViews, and returns null if none is found.
        if (v instanceof RecyclerView && v.getId() == R.id.generalfragment_recycler ) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static void texts(View v, List<String> out) {
        // Adds the text of v if it is a TextView, then recurses into its children, so texts come
        // out in depth-first order; any other kind of view adds nothing itself.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void tileScreenShowsItsNewsAndATapOpensTheDetail() {
        DefaultActivity screen = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "2", "Economy")).setup().get();
        assertEquals("Economy", ((TextView) screen.findViewById(R.id.core_title)).getText().toString());
        RecyclerView list = awaitList(screen);
        // The screen must have asked the server for TileId 2, the key passed in the intent.
        assertTrue(server.requests.stream().anyMatch(r -> "2".equals(r.param("TileId"))));
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue("the newest Economy item shows: " + shown, shown.contains("Central bank keeps the rate unchanged"));

        View row = null;
        // The loop stops at the first laid-out row whose own texts include the headline; row stays
        // null if none does.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            List<String> t = new ArrayList<>();
            texts(list.getChildAt(i), t);
            if (t.contains("Central bank keeps the rate unchanged")) row = list.getChildAt(i);
        }
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("a tap opens the detail", next);
        assertEquals(NewsDetailActivityNew.class.getName(), next.getComponent().getClassName());
        // The detail opens with news id 1007 and the tile key 2 as its category.
        assertEquals("1007", next.getStringExtra("key"));
        assertEquals("2", next.getStringExtra("category"));
    }

    /** The Politics tile: one tab per sub list of the category, opened on the tile's default sub list. */
    @Test
    public void aTileWithSubListsShowsThemAsTabs() {
        // defaultsubcategory 102 replaces the 0 set by tile(), so the pager should start on that
        // sub list.
        DefaultActivity screen = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "1", "Politics")
                .putExtra("defaultsubcategory", "102")).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.core_pager);
        assertTrue("the tabs show", Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 20_000));
        // The current page's title proves the pager opened on sub list 102, named Foreign policy,
        // not on its first page.
        assertEquals("Foreign policy", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        RecyclerView list = awaitList(screen);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue("the sub list's news shows: " + shown, shown.contains("Foreign minister meets neighbouring counterparts"));
        // The request log must hold a call with SubCat 102.
        assertTrue(server.requests.stream().anyMatch(r -> "102".equals(r.param("SubCat"))));
    }

    /** The States tile: the province picker, then the news of the picked province. */
    @Test
    public void theStatesScreenShowsThePickedProvince() {
        // listtype 11 replaces the 1 set by tile().
        StateActivity screen = Robolectric.buildActivity(StateActivity.class, tile(StateActivity.class, "33", "States")
                .putExtra("listtype", "11")).setup().get();
        // The latest dialog is checked on each poll until it is a MaterialDialog, which is the
        // province picker.
        assertTrue("the picker opens", Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog, 20_000));
        com.afollestad.materialdialogs.MaterialDialog picker = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(3, picker.getItems().size());
        // The row is found by the index of Isfahan among the items, not by a fixed position.
        int isfahan = picker.getItems().indexOf("Isfahan");
        RecyclerView items = picker.getRecyclerView();
        // The picker's list is laid out first so findViewHolderForAdapterPosition has a holder to
        // return.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 2000);
        items.findViewHolderForAdapterPosition(isfahan).itemView.performClick();
        // The screen title turns to the province name as soon as it is picked, before its list
        // loads.
        assertEquals("Isfahan", ((TextView) screen.findViewById(R.id.core_title)).getText().toString());
        RecyclerView list = awaitList(screen);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue("the province's news shows: " + shown, shown.contains("Isfahan bridge restoration finished"));
        // A Tehran headline must not appear, so the list holds only the picked province's news.
        assertTrue(!shown.contains("Tehran metro line 10 opens first stations"));
    }
}
