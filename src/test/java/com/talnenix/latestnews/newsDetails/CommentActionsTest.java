/*
 * Each test signs in user 1001, opens the detail of news 1001 in category 1, and waits for its
 * three comments and the loaded news. The helper row forces a layout to reach a comment row by its
 * body, comment reads a comment back from the server state, and send types a text, taps send and
 * confirms the dialog. The tests cover a like and taking it back with the local vote table, a
 * dislike, a reply stored with its parent, a report filed once, and comments that are moderated or
 * refused.
 */
package com.talnenix.latestnews.newsDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

/** The comment rows of the news detail: votes, reply, report; and a comment the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {
    /**
     * Reset in setUp. Its state is read to confirm what the app sent.
     */
    private BackendServer server;
    private NewsDetailActivityNew a;
    /**
     * The comment list of the detail, whose rows the tests act on.
     */
    private RecyclerView comments;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class).putExtra("key", "1001").putExtra("category", "1");
        a = Robolectric.buildActivity(NewsDetailActivityNew.class, i).setup().get();
        comments = a.findViewById(R.id.act_newsdetail_comment_recycleview);
        // Waits for currentNews as well as the rows, since the comment actions work on the loaded
        // news.
        assertTrue("the comments show", Backend.await(() -> comments.getAdapter().getItemCount() == 3 && a.currentNews != null, 20_000));
    }

    private View row(String body) {
        // Brings each comment row on screen in turn until the one with the body shows.
        java.util.List<String> seen = new java.util.ArrayList<>();
        // Walks the positions one by one so that each row in turn is bound.
        for (int p = 0; p < comments.getAdapter().getItemCount(); p++) {
            comments.scrollToPosition(p);
            // Measures and lays out at a fixed 1080 by 2000 size so the scrolled position gets
            // child views that can be read.
            comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            comments.layout(0, 0, 1080, 2000);
            for (int i = 0; i < comments.getChildCount(); i++) {
                TextView t = comments.getChildAt(i).findViewById(R.id.ly_com_item_txtBody);
                if (body.equals(t.getText().toString())) return comments.getChildAt(i);
                // Keeps the bodies seen so a failure can list them.
                seen.add(t.getText().toString());
            }
        }
        throw new AssertionError("no comment row " + body + " in " + seen);
    }

    /**
     * Linear search of the server's comments by id. It returns null when the id is absent.
     */
    private JsonObject comment(int id) {
        for (JsonElement c : server.state.getAsJsonArray("comments")) if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        return null;
    }

    /**
     * Sends text through the same steps as a user: type it, tap send, confirm the dialog.
     */
    private void send(String text) {
        ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).setText(text);
        a.findViewById(R.id.act_newsdetail_comment_btn_send).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void aLikeIsCountedAndASecondTapTakesItBack() {
        View good = row("Good news for everyone.");
        good.findViewById(R.id.ly_com_item_btnLikes).performClick();
        // The fixture gives this comment one like, so the count shows 2 right after the tap.
        assertEquals("2", ((TextView) good.findViewById(R.id.ly_com_item_txtLikeCount)).getText().toString());
        assertTrue("the server counts the like", Backend.await(() -> comment(5001).get("likeCount").getAsInt() == 2, 20_000));
        // The local vote table records 1 for a like and, after the second tap below, -1.
        assertEquals(1, com.talnenix.latestnews.db.TblVote.islikedislike(5001));
        good.findViewById(R.id.ly_com_item_btnLikes).performClick();
        // A second tap shows the vote_not_accepted toast, yet it still takes the like back, both
        // on screen and on the server.
        assertEquals(a.getString(R.string.vote_not_accepted), ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) good.findViewById(R.id.ly_com_item_txtLikeCount)).getText().toString());
        assertTrue("the server takes it back", Backend.await(() -> comment(5001).get("likeCount").getAsInt() == 1, 20_000));
        assertEquals(-1, com.talnenix.latestnews.db.TblVote.islikedislike(5001));
    }

    @Test
    public void aDislikeIsCounted() {
        View other = row("Let us see how it is spent.");
        other.findViewById(R.id.ly_com_item_btnDislikes).performClick();
        // The other comment starts with no dislikes, so one tap shows 1.
        assertEquals("1", ((TextView) other.findViewById(R.id.ly_com_item_txtDislikeCount)).getText().toString());
        assertTrue("the server counts the dislike", Backend.await(() -> comment(5002).get("dislikeCount").getAsInt() == 1, 20_000));
    }

    @Test
    public void aReplyIsSentUnderItsComment() {
        row("Good news for everyone.").findViewById(R.id.ly_com_item_btnReplay).performClick();
        send("I agree with this one");
        // The reply becomes a fourth row once the server has stored it.
        assertTrue("the reply shows under the comment", Backend.await(() -> comments.getAdapter().getItemCount() == 4, 20_000));
        // The reply sits at position 1, directly under its parent at position 0.
        assertEquals("I agree with this one", ((NewCommentNewsAdapter) comments.getAdapter()).getItems().get(1).get("body"));
        boolean stored = false;
        for (JsonElement c : server.state.getAsJsonArray("comments")) {
            JsonObject o = c.getAsJsonObject();
            // The flag is or-ed over all comments, so any one matching comment sets it.
            stored |= "I agree with this one".equals(o.get("body").getAsString()) && o.get("ParentID").getAsInt() == 5001;
        }
        assertTrue("the server stores it as a reply", stored);
    }

    @Test
    public void aReportIsSentOnceWithItsReason() {
        row("Let us see how it is spent.").findViewById(R.id.ly_com_item_imgReport).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((android.widget.RadioButton) dialog.findViewById(R.id.layout_report_reason_ghomiat)).setChecked(true);
        dialog.findViewById(R.id.layout_report_reason_btn_ok).performClick();
        // Waits for a report whose id is the string "5002" to appear in the server state.
        assertTrue("the server files the report", Backend.await(() -> server.state.getAsJsonArray("reports").toString().contains("\"id\":\"5002\""), 20_000));
        JsonObject report = null;
        for (JsonElement r : server.state.getAsJsonArray("reports")) if ("5002".equals(r.getAsJsonObject().get("id").getAsString())) report = r.getAsJsonObject();
        assertEquals("3", report.get("reason").getAsString());
        // ispost 0 marks the report as one about a comment rather than a post.
        assertEquals("0", report.get("ispost").getAsString());
        // Stored in the report table: a second report of it is refused.
        assertTrue(Backend.await(() -> com.talnenix.latestnews.db.TblReport.isAlreadyReported(5002), 20_000));
        row("Let us see how it is spent.").findViewById(R.id.ly_com_item_imgReport).performClick();
        assertEquals(a.getString(R.string.report_not_accepted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentTextsSayWhatHappens() throws Exception {
        // The policy text must be rendered, not shown with raw HTML tags.
        assertFalse(((TextView) a.findViewById(R.id.act_newsdetail_comment_txt_policy)).getText().toString().contains("<b>"));
        ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).setText("ok");
        // A two-letter text is refused with the strCommentEmpty toast, before any dialog opens.
        a.findViewById(R.id.act_newsdetail_comment_btn_send).performClick();
        assertEquals("an empty comment is asked for", a.getString(R.string.strCommentEmpty), ShadowToast.getTextOfLatestToast());
        for (JsonElement n : server.state.getAsJsonArray("news")) {
            // Marks news 1001 as moderated, so the server holds the next comment.
            if (n.getAsJsonObject().get("id").getAsInt() == 1001) n.getAsJsonObject().addProperty("comments_moderated", true);
        }
        Backend.rearmClicks();
        ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).setText("Waiting for a moderator");
        a.findViewById(R.id.act_newsdetail_comment_btn_send).performClick();
        MaterialDialog rules = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rules dialog's content must also be free of raw tags.
        assertFalse(rules.getContentView().getText().toString().contains("<b>"));
        rules.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("the user is told it awaits approval", Backend.await(() ->
                a.getString(R.string.submitted_to_approve2).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // A held comment is not added to the list: it stays at three rows, and the server keeps it
        // in heldComments.
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals(1, server.state.getAsJsonArray("heldComments").size());
    }

    @Test
    public void aCommentTheServerRefusesIsNotShown() {
        for (JsonElement n : server.state.getAsJsonArray("news")) {
            // Closes comments on news 1001, so the server refuses the next one.
            if (n.getAsJsonObject().get("id").getAsInt() == 1001) n.getAsJsonObject().addProperty("comments_closed", true);
        }
        send("Comments are closed here");
        // The toast shows the activity's strErrorMsg text.
        assertTrue("the user is told", Backend.await(() -> a.strErrorMsg.equals(ShadowToast.getTextOfLatestToast()), 20_000));
        assertEquals(3, comments.getAdapter().getItemCount());
        // The refused text stays in the box and no row is added.
        assertEquals("Comments are closed here", ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).getText().toString());
    }
}
