/*
 * Tests the bottom option sheet opened from a list row's more button on three list screens, and
 * the report dialog it leads to. tile builds the section intent, find locates the visible main
 * list, and rows lays that list out at 1080 by 4000 and maps row titles to views. row and sheet
 * wait for a row and for a resumed sheet fragment tagged NewsOptionBottomSheetFragment, closed
 * waits for that tag to disappear, and shared unwraps the share intent. Each action opens a fresh
 * sheet after closed confirms the last one is gone, and results are read from the server's
 * recorded state under user 1001.
 */
package com.talnenix.latestnews.akaskhoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.download.PopupAction;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.peopleTalk.PeopleActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The option sheets of a list row (news and poll) and the report dialog they open. */
@RunWith(RobolectricTestRunner.class)
public class NewsOptionSheetTest {
    /**
     * setUp resets the server and signs in as 1001; bookmarked reads the bookmark list kept under
     * that same id.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
    }

    static Intent tile(Class<?> screen, String key, String title, String listType) {
        // Takes the activity class, so the same tile extras can start DefaultActivity,
        // PeopleActivity or AboutActivity.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key", key).putExtra("title", title).putExtra("listtype", listType).putExtra("defaultsubcategory", "0");
    }

    static RecyclerView find(View v) {
        // Matches only the main list id, and only when shown, so a hidden list with that id is
        // skipped; the search is depth-first and null means none.
        if (v instanceof RecyclerView && v.getId() == R.id.generalfragment_recycler && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The row showing the title, once the list has it. */
    static View row(Activity a, String title) {
        // The one-element array lets the lambda hand back the found row, since a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        // rows lays the list out again on each poll, so a row that arrives after loading is still
        // found within 20 seconds.
        assertTrue("the row shows: " + title, Backend.await(() -> (row[0] = rows(a).get(title)) != null, 20_000));
        return row[0];
    }

    /** Taps the row's more button and returns the sheet that opens. */
    static View sheet(FragmentActivity a, String title) {
        row(a, title).findViewById(R.id.gna_img_more).performClick();
        Fragment[] sheet = new Fragment[1];
        // The sheet counts as open only when the fragment exists, has a view and is resumed, so
        // the click lands on a live sheet.
        assertTrue("the sheet opens", Backend.await(() -> (sheet[0] = a.getSupportFragmentManager().findFragmentByTag("NewsOptionBottomSheetFragment")) != null
                && sheet[0].getView() != null && sheet[0].isResumed(), 10_000));
        return sheet[0].getView();
    }

    static void closed(FragmentActivity a) {
        // Tests call this before reopening, so that sheet does not return the previous,
        // still-closing fragment under the same tag.
        assertTrue("the sheet closes", Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("NewsOptionBottomSheetFragment") == null, 10_000));
    }

    static String shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull("a share starts", chooser);
        // Accepts either a chooser wrapping the send intent in EXTRA_INTENT or a bare send intent.
        // Either way the inner action must be ACTION_SEND, and its text is returned.
        Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction()) ? chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private boolean bookmarked(String newsId) {
        // Gives false while user 1001 has no bookmark list yet. The id is matched with its quotes,
        // so 1008 does not match inside a longer id such as 10080.
        return server.state.getAsJsonObject("bookmarks").has("1001")
                && server.state.getAsJsonObject("bookmarks").getAsJsonArray("1001").toString().contains("\"" + newsId + "\"");
    }

    @Test
    public void theNewsSheetSharesBookmarksAndOpensMoreNews() {
        DefaultActivity a = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "2", "Economy", "1")).setup().get();
        String title = "Stock index closes at a record high";
        sheet(a, title).findViewById(R.id.layoutShare).performClick();
        String text = shared(a);
        // The shared text must hold both the title and the news link ending in 1008.
        assertTrue(text, text.contains(title) && text.contains("https://www.newsportal.example/news/1008"));
        closed(a);

        View s = sheet(a, title);
        // Before bookmarking, the sheet shows the plain bookmark label.
        assertEquals(a.getString(R.string.news_opt_bookmark), ((TextView) s.findViewById(R.id.txtBookmark)).getText().toString());
        s.findViewById(R.id.layoutBookmark).performClick();
        assertTrue("the server keeps the bookmark", Backend.await(() -> bookmarked("1008"), 20_000));
        closed(a);

        sheet(a, title).findViewById(R.id.layoutMoreNews).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), more.getComponent().getClassName());
        // More news restarts DefaultActivity with the same section key 2 and title.
        assertEquals("2", more.getStringExtra("key"));
        assertEquals("Economy", more.getStringExtra("title"));
    }

    @Test
    public void aReportFromThePeoplesWordsSheetIsFiledOnce() {
        PeopleActivity a = Robolectric.buildActivity(PeopleActivity.class, tile(PeopleActivity.class, "32", "People's words", "10")).setup().get();
        String title = "Thanks to the city's park workers";
        View s = sheet(a, title);
        // The report row is visible on the people's-words sheet; on the poll sheet below it is
        // GONE.
        assertEquals(View.VISIBLE, s.findViewById(R.id.layoutReport).getVisibility());
        s.findViewById(R.id.layoutReport).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Matches the serialized id field exactly, so only a report for 1028 counts.
        assertTrue("the server files the report", Backend.await(() -> server.state.getAsJsonArray("reports").toString().contains("\"id\":\"1028\""), 20_000));
        JsonObject report = null;
        // The loop keeps the last report whose id is 1028.
        for (JsonElement r : server.state.getAsJsonArray("reports")) if ("1028".equals(r.getAsJsonObject().get("id").getAsString())) report = r.getAsJsonObject();
        // The report is flagged as a post and carries the section key 32 as its type.
        assertEquals("1", report.get("ispost").getAsString());
        assertEquals("32", report.get("type").getAsString());
        closed(a);

        sheet(a, title).findViewById(R.id.layoutReport).performClick();
        // Reporting the same row again shows the refusal toast straight away, with no dialog.
        assertEquals(a.getString(R.string.reportAkas_not_accepted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePollSheetSharesThePollAndBookmarksIt() {
        org.robolectric.android.controller.ActivityController<AboutActivity> screen =
                Robolectric.buildActivity(AboutActivity.class, tile(AboutActivity.class, "20", "About us", "1")).setup();
        AboutActivity a = screen.get();
        // Waits until the first list has loaded before the event is posted.
        row(a, "Parliament passes the new budget bill");
        // The most viewed item, the weekly poll, comes first.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PopupAction(false, false, true));
        String title = "Weekly poll: public transport";
        View s = sheet(a, title);
        assertEquals(View.GONE, s.findViewById(R.id.layoutReport).getVisibility());
        s.findViewById(R.id.layoutShare).performClick();
        String text = shared(a);
        assertTrue(text, text.contains("public transport"));
        closed(a);

        sheet(a, title).findViewById(R.id.layoutBookmark).performClick();
        // A poll is bookmarked under its poll id.
        assertTrue("the server keeps the poll bookmark", Backend.await(() -> bookmarked("1")
                && server.state.getAsJsonObject("bookmarks").getAsJsonArray("1001").toString().contains("\"isPoll\":true"), 20_000));
        closed(a);

        // the device turns while the sheet is open: the restored sheet still shares
        sheet(a, title);
        // recreate rebuilds the activity as a configuration change does. The sheet is looked up
        // again through the new activity's fragment manager, because the earlier reference belongs
        // to the destroyed instance.
        AboutActivity turned = screen.recreate().get();
        Fragment[] restored = new Fragment[1];
        // Only presence and a view are required here, not the resumed state that sheet waits for.
        assertTrue(Backend.await(() -> (restored[0] = turned.getSupportFragmentManager().findFragmentByTag("NewsOptionBottomSheetFragment")) != null
                && restored[0].getView() != null, 10_000));
        restored[0].getView().findViewById(R.id.layoutShare).performClick();
        assertTrue(shared(turned).contains("public transport"));
    }

    /** The titles of the rows the list shows. */
    static java.util.Set<String> titles(Activity a) {
        return rows(a).keySet();
    }

    /** The rows the list shows, by title, once laid out. */
    private static java.util.Map<String, View> rows(Activity a) {
        java.util.Map<String, View> out = new java.util.HashMap<>();
        RecyclerView list = find(a.getWindow().getDecorView());
        if (list == null) return out;
        // Exact 1080 by 4000 specs force a layout so rows become children without a real window.
        // Only laid-out children are mapped, and children with no title view are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.gna_txt_title);
            // Rows sharing a title overwrite each other in the map, so the later child is kept.
            if (t != null) out.put(t.getText().toString(), list.getChildAt(i));
        }
        return out;
    }

    @Test
    public void theFilterRowListsTheItemsCategory() {
        java.util.Set<String> economy = new java.util.HashSet<>();
        // Collects the titles of every category-2 news item in the server state; the filtered list
        // must stay within this set.
        for (JsonElement n : server.state.getAsJsonArray("news"))
            if (n.getAsJsonObject().get("category").getAsInt() == 2) economy.add(n.getAsJsonObject().get("title").getAsString());
        DefaultActivity a = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "2", "Economy", "1")).setup().get();
        sheet(a, "Stock index closes at a record high").findViewById(R.id.layoutFilter).performClick();
        closed(a);
        assertTrue("the category's items show again: " + titles(a), Backend.await(() -> {
            java.util.Set<String> shown = titles(a);
            // Rows with an empty title are dropped so they cannot fail the containsAll check.
            shown.remove("");
            // Passes once a request carried term 2, at least four titled rows show, and every one
            // of them is a category-2 title.
            return server.requests.stream().anyMatch(r -> "2".equals(r.param("term"))) && shown.size() >= 4 && economy.containsAll(shown);
        }, 20_000));
    }
}
