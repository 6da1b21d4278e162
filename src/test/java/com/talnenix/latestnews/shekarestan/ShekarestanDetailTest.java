/*
 * Drives the post detail screen under Robolectric and checks both what it shows and what it sends
 * to the backend server. Most tests reach the screen as a user would: tapOnList builds the post
 * list, taps a row and captures the started intent, and open runs the detail activity with that
 * intent. The other tests build VIEW intents directly. Waits poll through Backend.await with time
 * limits, and the comment list is laid out by hand so that its rows exist as child views.
 * Assertions read the screen and server.state, the JSON the server keeps, which tests also edit to
 * steer its answers.
 */
package com.talnenix.latestnews.shekarestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The post detail: from a list tap and from VIEW links; its comments, a comment and a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ShekarestanDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Resetting drops edits an earlier test made to server.state, such as renamed posts or
        // added comments, so each test starts from the same data.
        server.reset();
        Backend.rearmClicks();
        // Every test runs as user "1001"; the bookmark test looks for the saved bookmark under
        // that same key in server.state.
        Backend.signIn(server, "1001");
    }

    /** The intent the post list's tap starts. */
    private Intent tapOnList(String title) {
        // Builds the list screen with tile extras, runs it through setup, and selects the first
        // tab so that its list loads.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), ShekarestanActivity.class)
                .putExtra("key", "31").putExtra("title", "Shekarestan").putExtra("listtype", "9").putExtra("defaultsubcategory", "0");
        ShekarestanActivity list = Robolectric.buildActivity(ShekarestanActivity.class, tile).setup().get();
        com.ogaclejapan.smarttablayout.SmartTabLayout tabs = list.findViewById(R.id.stl);
        tabs.getTabAt(0).performClick();
        // awaitList returns the first visible list with items anywhere in the window, or null
        // after 30 seconds, which the next assertion turns into a failure.
        RecyclerView rows = Community.awaitList(list.getWindow().getDecorView());
        assertNotNull(rows);
        // row scrolls one position at a time until a bound row shows the title; on failure the
        // message lists every text the list held, to show what was there instead.
        View row = Community.row(rows, title);
        assertNotNull(Community.texts(rows).toString(), row);
        row.performClick();
        // Robolectric records the intent instead of launching it; the intent is checked to target
        // the detail activity and handed back for open to run.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShekarestanDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private ShekarestanDetailActivity open(Intent i) {
        // setup() takes the activity through create, start and resume, so the detail has begun
        // loading when this returns.
        return Robolectric.buildActivity(ShekarestanDetailActivity.class, i).setup().get();
    }

    private static boolean bodyShows(ShekarestanDetailActivity a, String text) {
        // Polls for up to 20 seconds until the post body view holds the text, and returns whether
        // it appeared in time, which callers assert.
        return Backend.await(() -> Community.shows(a.findViewById(R.id.ly_shek_txt_body), text), 20_000);
    }

    /**
     * Waits until the adapter holds exactly count comments, then lays the list out at 1080 by 3000
     * pixels so its rows are bound as children; Community.row and listShows look only at child
     * views.
     */
    private RecyclerView comments(ShekarestanDetailActivity a, int count) {
        RecyclerView list = a.findViewById(R.id.act_newsdetail_comment_recycleview);
        assertTrue("comments: " + list.getAdapter().getItemCount(), Backend.await(() -> list.getAdapter().getItemCount() == count, 20_000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /**
     * The comment as the server stored it, or null while it has not arrived; used to wait for a
     * send to reach the server.
     */
    private JsonObject stored(String body) {
        return Community.comment(server, body);
    }

    /**
     * A reply is sent the same way, after the reply button of a row has been tapped.
     */
    private void send(ShekarestanDetailActivity a, String text) {
        ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).setText(text);
        a.findViewById(R.id.act_newsdetail_comment_btn_send).performClick();
    }

    @Test
    public void listTapShowsThePostAndItsCommentsAndAcceptsACommentAndAReply() {
        ShekarestanDetailActivity a = open(tapOnList("A joke about the traffic"));
        assertTrue(bodyShows(a, "Why did the car stop?"));
        // The post starts with exactly one comment, and that comment must show as a row.
        RecyclerView list = comments(a, 1);
        assertTrue(Community.listShows(list, "Ha ha!"));

        send(a, "Good one, sara");
        // Within 20 seconds the list must grow from one row to two without a reload, and the
        // server must have stored the new comment.
        assertTrue("the server accepts (\"0\") and the comment shows at once", Backend.await(() -> list.getAdapter().getItemCount() == 2 && stored("Good one, sara") != null, 20_000));
        // An accepted comment gives the submitted_to_approve3 toast; the refused case below
        // expects submitted_to_approve2 instead.
        assertEquals(a.getString(R.string.submitted_to_approve3), ShadowToast.getTextOfLatestToast());

        // Lays the list out again for two rows, so that the earlier comment's row is a bound child
        // in which the reply button can be found.
        comments(a, 2);
        View haha = Community.row(list, "Ha ha!");
        haha.findViewById(R.id.ly_com_item_btnReplay).performClick();
        send(a, "Thanks, nima");
        assertTrue(Backend.await(() -> stored("Thanks, nima") != null, 20_000));
        // The stored reply carries ParentID 5008, so it was stored under a parent rather than as a
        // top-level comment.
        assertEquals(5008, stored("Thanks, nima").get("ParentID").getAsInt());
    }

    @Test
    public void scrollingToTheEndAddsTheSecondCommentPage() {
        // Adds 24 copies of the seeded comment, with ids 6001 to 6024 and bodies "Comment 1" to
        // "Comment 24"; every other field is the seed's. With the original this makes 25 comments.
        JsonObject seed = stored("Ha ha!");
        for (int i = 1; i <= 24; i++) {
            JsonObject c = seed.deepCopy();
            c.addProperty("id", 6000 + i);
            c.addProperty("body", "Comment " + i);
            server.state.getAsJsonArray("comments").add(c);
        }
        ShekarestanDetailActivity a = open(tapOnList("A joke about the traffic"));
        // Exactly 20 rows must load first; scrolling to the end must then add the other 5, for 25
        // in all.
        comments(a, 20);
        androidx.core.widget.NestedScrollView scroll = a.findViewById(R.id.actNewsdetailScrollview);
        // Waits up to 5 seconds for the content to grow taller than the scroll view, because
        // fullScroll has nothing to move while everything fits.
        Backend.await(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight(), 5_000);
        scroll.fullScroll(View.FOCUS_DOWN);
        RecyclerView list = comments(a, 25);
        // The last added comment, which arrives only with the second page, must be reachable in
        // the list.
        assertTrue(Community.listShows(list, "Comment 24"));
    }

    @Test
    public void aRefusedCommentSaysItAwaitsApproval() {
        ShekarestanDetailActivity a = open(tapOnList("A joke about the traffic"));
        assertTrue(bodyShows(a, "Why did the car stop?"));
        comments(a, 1);
        // After the screen has loaded, post 1032 becomes 99032 in server.state, so the server no
        // longer holds a post with the id the screen loaded.
        server.state.getAsJsonArray("news").forEach(n -> {
            if (n.getAsJsonObject().get("id").getAsInt() == 1032) n.getAsJsonObject().addProperty("id", 99032);
        });
        send(a, "Is anyone there");
        // The refusal must bring the submitted_to_approve2 toast and leave the list at its single
        // comment.
        assertTrue(Backend.await(() -> a.getString(R.string.submitted_to_approve2).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.act_newsdetail_comment_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void viewLinksOpenThePost() {
        // A browsable link with a newsid query must resolve through the manifest to the detail
        // activity and show the body of post 1033.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://alpha.example/post?newsid=1033"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ShekarestanDetailActivity.class.getName(), target.activityInfo.name);
        assertTrue(bodyShows(open(link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)), "Leaves fall"));

        // A link with an id query, sent straight to the activity, must open post 1032.
        Intent byId = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beta.example/p?id=1032"))
                .setClass(RuntimeEnvironment.getApplication(), ShekarestanDetailActivity.class);
        assertTrue(bodyShows(open(byId), "Why did the car stop?"));

        // A browsable link that carries the id as the path segment after news must also be claimed
        // by the app and show post 1033.
        Intent byPath = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gamma.example/news/1033/a-short-poem"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(byPath, 0);
        assertNotNull("the app takes www.gamma.example links", handler);
        assertEquals(ShekarestanDetailActivity.class.getName(), handler.activityInfo.name);
        assertTrue(bodyShows(open(byPath.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name)), "Leaves fall"));
    }

    @Test
    public void aLinkOpenedOfflineShowsTheErrorPage() {
        // With the active network cleared, opening by link must place the error page in the view
        // tree.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent byId = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beta.example/p?id=1032"))
                .setClass(RuntimeEnvironment.getApplication(), ShekarestanDetailActivity.class);
        assertNotNull(open(byId).findViewById(R.id.error_page));
    }

    @Test
    public void theFirstBookmarkTapOfAListedPostBookmarksIt() {
        ShekarestanDetailActivity a = open(tapOnList("A joke about the traffic"));
        assertTrue(bodyShows(a, "Why did the car stop?"));
        assertEquals(R.drawable.ic_vec_bookmark_detail, shadowOf(((android.widget.ImageView) a.findViewById(R.id.act_newsdetail_btn_bookmark)).getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.act_newsdetail_btn_bookmark).performClick();
        // The server keeps bookmarks per user id; the string "1032" must appear in the array for
        // user "1001", and the failure message prints every request sent.
        assertTrue("the server keeps the bookmark: " + server.requests, Backend.await(() ->
                server.state.getAsJsonObject("bookmarks").getAsJsonArray("1001").toString().contains("\"1032\""), 20_000));
    }
}
