/*
 * Drives CommentSendActivity against the BackendServer stub in its three modes: talk, forum post
 * and comment reply. Each test opens the composer with the extras a caller would put, types and
 * clicks submit through submit(), then waits for the activity to finish and looks up what the
 * server stored by body text. setUp resets the server's JSON state, rearms clicks and signs in as
 * user 1001 before every test, so stored rows carry profile_id 1001. A send that fails or is
 * rejected shows up as a toast, and the composer stays open.
 */
package com.talnenix.latestnews.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The composer in its three modes (talk, post, comment) and the checks it makes before and after sending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class CommentSendActivityTest {
    /**
     * Fresh for each test; tests read and change server.state directly, both to arrange data and
     * to check what a send stored.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // reset comes before signIn so the sign-in is made against the fresh state, and
        // rearmClicks runs before any click of the test.
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
        Backend.signIn(server, "1001");
    }

    /** The extras the callers put: PeopleActivity (talk), ShekarestanActivity (post), a comment's reply. */
    private CommentSendActivity open(String id, String cat, String parentId, int forumId) {
        // The four extras are always put, with sharedText empty, so the composer never falls back
        // to a missing extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentSendActivity.class)
                .putExtra("id", id).putExtra("cat", cat).putExtra("ParentID", parentId).putExtra("sharedText", "");
        // The forum extras are added only for a positive forumId, so passing 0 yields a post with
        // no subject, which post mode refuses.
        if (forumId > 0) i.putExtra("forumId", forumId).putExtra("tileTitle", "Readers' forum");
        // setup() runs the whole create-start-resume sequence, so views are bound before the test
        // touches them.
        return Robolectric.buildActivity(CommentSendActivity.class, i).setup().get();
    }

    /**
     * Fills the message box and clicks submit, then idles the main looper so posted work runs and
     * the next submit on the same activity is taken too, as tooShortOrLinkedTextIsNotSent needs.
     */
    private static void submit(CommentSendActivity a, String text) {
        ((EditText) a.findViewById(R.id.act_comment_etxt_message)).setText(text);
        a.findViewById(R.id.act_comment_btn_submit).performClick();
        // ButterKnife takes the next click once this frame has run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private JsonObject newsWithBody(String body) {
        // Linear search of the stored news by exact body; returns null when nothing matches, which
        // tests use to prove nothing was stored.
        for (JsonElement n : server.state.getAsJsonArray("news")) if (body.equals(n.getAsJsonObject().get("body").getAsString())) return n.getAsJsonObject();
        return null;
    }

    /**
     * Same search over the comments array, used for reply-mode and comment-mode sends.
     */
    private JsonObject commentWithBody(String body) {
        for (JsonElement n : server.state.getAsJsonArray("comments")) if (body.equals(n.getAsJsonObject().get("body").getAsString())) return n.getAsJsonObject();
        return null;
    }

    @Test
    public void talkModeSendsAPeoplesWord() {
        CommentSendActivity a = open("", "32", "", 0);
        assertEquals(a.getString(R.string.str_send_talk), ((TextView) a.findViewById(R.id.title)).getText().toString());
        submit(a, "Our street needs more light");
        // The counter reads limit/typed: "Our street needs more light" is 27 characters, giving
        // "500/27".
        assertEquals("500/27", ((TextView) a.findViewById(R.id.act_comment_txt_msg_count)).getText().toString());
        // Finishing is the success signal; the send is asynchronous, so await polls for up to 20
        // seconds.
        assertTrue(Backend.await(a::isFinishing, 20_000));
        JsonObject n = newsWithBody("Our street needs more light");
        assertEquals(32, n.get("category").getAsInt());
        assertEquals("1001", n.get("profile_id").getAsString());
        assertEquals(a.getString(R.string.submitted_to_approve2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTalkStopsAtTheCountersLimit() {
        CommentSendActivity a = open("", "32", "", 0);
        // "The bus is late. " is 17 characters, and 37 copies make 629, cut to 620, which is 120
        // over the limit.
        String talk = "The bus is late. ".repeat(37).substring(0, 620);
        submit(a, talk);
        // The counter stops at 500/500 and the stored body is the first 500 characters, so
        // overlong text is cut rather than refused.
        assertEquals("500/500", ((TextView) a.findViewById(R.id.act_comment_txt_msg_count)).getText().toString());
        assertTrue(Backend.await(a::isFinishing, 20_000));
        assertNotNull("the first 500 characters are sent", newsWithBody(talk.substring(0, 500)));
    }

    @Test
    public void postModeSendsToTheForumAndNeedsASubjectOtherwise() {
        // Post mode (id and cat 31) without a forumId has no subject: the toast asks for one and
        // the activity stays open.
        CommentSendActivity noSubject = open("31", "31", "", 0);
        submit(noSubject, "A riddle with no subject");
        assertEquals(noSubject.getString(R.string.shekarestan_post_categoy_must_select), ShadowToast.getTextOfLatestToast());
        assertFalse(noSubject.isFinishing());

        CommentSendActivity a = open("31", "31", "", 2);
        // The title is the forum string followed by a space and the tileTitle extra.
        assertEquals(a.getString(R.string.str_send_forum) + " Readers' forum", ((TextView) a.findViewById(R.id.title)).getText().toString());
        submit(a, "A riddle for the forum");
        assertTrue(Backend.await(a::isFinishing, 20_000));
        JsonObject n = newsWithBody("A riddle for the forum");
        assertEquals(31, n.get("category").getAsInt());
        // The forumId extra is stored as the news item's sub_cat.
        assertEquals(2, n.get("sub_cat").getAsInt());
        // Checked last, after the second composer has finished, so it also covers any late send
        // from the first one.
        assertNull(newsWithBody("A riddle with no subject"));
    }

    @Test
    public void commentModeSendsAReply() {
        // In reply mode id is the news item (1027) and ParentID the comment answered (5007); both
        // end up on the stored comment.
        CommentSendActivity a = open("1027", "32", "5007", 0);
        assertEquals(a.getString(R.string.str_replay_comment), ((TextView) a.findViewById(R.id.title)).getText().toString());
        submit(a, "Ours too, since May");
        assertTrue(Backend.await(a::isFinishing, 20_000));
        JsonObject c = commentWithBody("Ours too, since May");
        assertEquals(1027, c.get("newsId").getAsInt());
        assertEquals(5007, c.get("ParentID").getAsInt());
    }

    @Test
    public void tooShortOrLinkedTextIsNotSent() {
        CommentSendActivity a = open("1027", "32", "", 0);
        // Three refused texts on one composer: a single letter padded with spaces, a link and a
        // phone number.
        submit(a, " x ");
        submit(a, "see https://spam.example now");
        submit(a, "call me on 0912 123 4567");
        // Absence of a request can't be polled for, so the test waits a fixed second before
        // checking that no comment request arrived.
        Backend.await(() -> false, 1_000);
        assertEquals(0, server.count("/Comment_url_post"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void scoresAndYearsAreNoPhoneNumbers() {
        CommentSendActivity a = open("1027", "32", "", 0);
        // Digits in a score and a year pass the phone-number check, so this comment is sent and
        // stored.
        submit(a, "2-1 at home, as in 1402");
        assertTrue(Backend.await(a::isFinishing, 20_000));
        assertNotNull(commentWithBody("2-1 at home, as in 1402"));
    }

    @Test
    public void aRefusedTalkKeepsTheComposerOpen() {
        // The account is gone on the server: it refuses the talk.
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            // Renaming user 1001 to 9001 on the server leaves the signed-in session pointing at a
            // user the server no longer has.
            if ("1001".equals(u.getAsJsonObject().get("ID").getAsString())) u.getAsJsonObject().addProperty("ID", "9001");
        }
        CommentSendActivity a = open("", "32", "", 0);
        submit(a, "Is this thing on");
        // The refusal surfaces only as the error toast, so the test waits for that toast rather
        // than for finishing.
        assertTrue(Backend.await(() -> a.getString(R.string.err_submitted_to_approve).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertFalse(a.isFinishing());
        assertNull(newsWithBody("Is this thing on"));
    }
}
