/*
 * Drives the news detail screen under Robolectric against the stub backend and checks both the
 * views and the server's JSON state. Each test resets the server and builds the activity with the
 * extras a list tap would put (key, category, position). It then waits with Backend.await for the
 * asynchronous loads before clicking or asserting. Results are checked in the views (adapter
 * counts, title text, started intents) and, where the server changes, in server.state through
 * commentCount and likeCount. Tests that write comments, likes or bookmarks sign in user 1001
 * first so the server can tie the write to that profile.
 */
package com.talnenix.latestnews.newsDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowDialog;

/** The news detail opened from a list tap: title, comments, and a comment sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    /**
     * Stub backend from Backend.server(); its state JSON and its request log are what the
     * assertions read.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Resetting before each test keeps comments, likes and bookmarks added by an earlier test
        // from shifting the counts taken here.
        server.reset();
    }

    /**
     * Builds the detail screen for one news id; setup() takes the activity through create, start
     * and resume, so its loading has begun by the time it is returned.
     */
    private NewsDetailActivityNew open(String id, String category) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class)
                .putExtra("key", id).putExtra("category", category).putExtra("position", 0);
        return Robolectric.buildActivity(NewsDetailActivityNew.class, i).setup().get();
    }

    @Test
    public void detailShowsTheNewsAndItsCommentsAndSendsAComment() {
        Backend.signIn(server, "1001");
        NewsDetailActivityNew a = open("1001", "1");
        TextView title = a.findViewById(R.id.act_newsdetail_txt_title);
        // The title arrives from the server after launch, so the check waits instead of reading at
        // once, and only the start of the headline is compared.
        assertTrue("the title shows", Backend.await(() -> title.getText().toString().startsWith("Parliament passes"), 20_000));
        RecyclerView comments = a.findViewById(R.id.act_newsdetail_comment_recycleview);
        // The expected size comes from server.state, not a fixed number, so the list must show
        // exactly the comments the server holds for 1001.
        int given = commentCount(1001);
        boolean shown = Backend.await(() -> comments.getAdapter().getItemCount() == given, 20_000);
        // On failure the message carries the adapter count and the request log, which shows
        // whether the comments call was made at all.
        assertTrue("the comments show: " + comments.getAdapter().getItemCount() + " " + server.requests, shown);

        ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).setText("A fair budget at last");
        // Send does not post at once: it raises a MaterialDialog, and the comment goes out only
        // after the dialog's positive button is clicked below.
        a.findViewById(R.id.act_newsdetail_comment_btn_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Both the list and the server grow by one; for example, 3 stored comments for 1001 must
        // become 4 in the adapter and in server.state.
        assertTrue("the comment shows", Backend.await(() -> comments.getAdapter().getItemCount() == given + 1, 20_000));
        assertEquals(given + 1, commentCount(1001));
        // Every stored comment is scanned and |= keeps any match, so one comment with news id
        // 1001, the typed body and profile 1001 is enough.
        boolean stored = false;
        for (JsonElement c : server.state.getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject();
            stored |= o.get("newsId").getAsInt() == 1001 && "A fair budget at last".equals(o.get("body").getAsString())
                    && "1001".equals(o.get("ProfileID").getAsString());
        }
        assertTrue("the server stores the comment", stored);
    }

    @Test
    public void likeAndBookmarkReachTheServer() {
        Backend.signIn(server, "1001");
        NewsDetailActivityNew a = open("1002", "1");
        TextView title = a.findViewById(R.id.act_newsdetail_txt_title);
        assertTrue(Backend.await(() -> title.getText().length() > 0, 20_000));
        // The like count is read before the click so the check is relative; likeCount gives -1 for
        // an unknown id, which would make the wait fail.
        int likes = likeCount("1002");
        a.findViewById(R.id.act_newsdetail_likeview).performClick();
        assertTrue("the like is counted", Backend.await(() -> likeCount("1002") == likes + 1, 20_000));
        a.findViewById(R.id.act_newsdetail_btn_bookmark).performClick();
        // Bookmarks are kept per user id: the array under 1001 must contain the quoted id "1002",
        // and the quotes stop a longer id such as 10020 from matching.
        assertTrue("the bookmark is stored", Backend.await(() -> server.state.getAsJsonObject("bookmarks").has("1001")
                && server.state.getAsJsonObject("bookmarks").getAsJsonArray("1001").toString().contains("\"1002\""), 20_000));
    }

    @Test
    public void relatedNewsAndTagsShowAndOpenTheirScreens() {
        // This test runs without signing in; related news and tags must still load.
        NewsDetailActivityNew a = open("1001", "1");
        RecyclerView related = a.findViewById(R.id.act_newsdetail_relate_recycleview);
        // The wait ends only when the related adapter holds exactly five items.
        assertTrue("related news show", Backend.await(() -> related.getAdapter().getItemCount() == 5, 20_000));
        // Two children are expected in the tag row, and the one at index 1 carries the politics
        // tag.
        assertEquals(2, a.actNewsdetailKeys.getChildCount());
        assertEquals("politics", ((TextView) a.actNewsdetailKeys.getChildAt(1)).getText().toString());
        a.actNewsdetailKeys.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent Robolectric recorded for the tag click, so the
        // search screen is checked without being started; the tag text travels as the tag extra.
        Intent search = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.talnenix.latestnews.search.FindActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("politics", search.getStringExtra("tag"));

        // Robolectric lays nothing out on its own; measuring and laying out the related list at
        // 1080x4000 makes the RecyclerView create child views, so getChildAt(0) is not null.
        related.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 1080, 4000);
        TextView first = related.getChildAt(0).findViewById(R.id.gna_txt_title);
        assertEquals("Speaker calls for a session on water policy", first.getText().toString());
        // Tapping a related item opens another detail screen, keyed with that item's id 1002.
        related.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("key"));
    }

    @Test
    public void theShareButtonSharesTheTitleAndLink() {
        NewsDetailActivityNew a = open("1003", "1");
        TextView title = a.findViewById(R.id.act_newsdetail_txt_title);
        assertTrue(Backend.await(() -> title.getText().length() > 0, 20_000));
        com.talnenix.latestnews.db.TblNews stored = new com.talnenix.latestnews.db.TblNews();
        stored.setId(1003);
        // The share check waits until the local TblNews row for 1003 returns a title, since the
        // row is written after the screen shows it.
        assertTrue("the item is stored a moment after it shows", Backend.await(() -> stored.GetNewsById().getTitle() != null, 20_000));
        a.findViewById(R.id.act_newsdetail_btn_share).performClick();
        Intent chooser = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // The share may arrive wrapped in a chooser; if so the inner ACTION_SEND intent is taken
        // from EXTRA_INTENT, otherwise the intent is used as it is.
        Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction()) ? chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry both the headline and the item's link; the text itself is the
        // failure message.
        assertTrue(text, text.contains("Foreign minister meets neighbouring counterparts") && text.contains("https://www.newsportal.example/news/1003"));
    }

    @Test
    public void aLongPressOnTheVideoPlaysItAtDoubleSpeed() {
        // A video item needs isVideo and StreamUrl extras, which open() does not set, so this
        // intent is built by hand.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class).putExtra("key", "1024").putExtra("category", "30")
                .putExtra("isVideo", true).putExtra("StreamUrl", "https://www.newsportal.example/media/1024.mp4");
        NewsDetailActivityNew a = Robolectric.buildActivity(NewsDetailActivityNew.class, i).setup().get();
        assertTrue(Backend.await(() -> a.findViewById(R.id.act_newsdetail_top_img_play).getVisibility() == android.view.View.VISIBLE, 20_000));
        // Once the play overlay shows, clicking the main picture brings up the player view.
        a.findViewById(R.id.act_newsdetail_top_main_pic).performClick();
        assertEquals(android.view.View.VISIBLE, a.videoplayer.getVisibility());
        long t = android.os.SystemClock.uptimeMillis();
        // A DOWN with no UP yet is a held press; once the seek overlay shows, the player must be
        // running at 2x.
        a.videoplayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        Backend.await(() -> a.act_newsdetail_seek.getVisibility() == android.view.View.VISIBLE, 3_000);
        assertEquals(2f, a.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(android.view.View.VISIBLE, a.act_newsdetail_seek.getVisibility());
        // An UP 2000 ms after the DOWN ends the long press, and playback returns to 1x.
        a.videoplayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1f, a.player.getPlaybackParameters().speed, 0.001f);
        // With the controller hidden, a DOWN and UP 50 ms apart count as a short tap, which must
        // bring the controls back instead of changing speed.
        a.videoplayer.hideController();
        long tap = android.os.SystemClock.uptimeMillis();
        a.videoplayer.dispatchTouchEvent(android.view.MotionEvent.obtain(tap, tap, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        a.videoplayer.dispatchTouchEvent(android.view.MotionEvent.obtain(tap, tap + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue("a tap shows the controls", Backend.await(a.videoplayer::isControllerVisible, 3_000));
    }

    /**
     * Counts stored comments whose newsId, read as an int, equals the given id; 0 when none match.
     */
    private int commentCount(int newsId) {
        int n = 0;
        for (JsonElement c : server.state.getAsJsonArray("comments")) if (c.getAsJsonObject().get("newsId").getAsInt() == newsId) n++;
        return n;
    }

    /**
     * Finds the news object whose id, read as a string, equals the given one and returns its
     * like_count; -1 means the id is not in server.state.
     */
    private int likeCount(String id) {
        for (JsonElement n : server.state.getAsJsonArray("news")) {
            if (id.equals(n.getAsJsonObject().get("id").getAsString())) return n.getAsJsonObject().get("like_count").getAsInt();
        }
        return -1;
    }
}
