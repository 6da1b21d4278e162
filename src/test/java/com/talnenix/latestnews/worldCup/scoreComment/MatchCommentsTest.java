/*
 * Drives a match's comments tab under Robolectric against the stub BackendServer, whose state JSON
 * and request log the tests read and edit directly. setUp signs in user 1001 with favourite team
 * 101 and adds twenty copies of a seeded comment, so match 7009 has more comments than one page.
 * The first test opens DetailMatchActivity on 7009, waits for a first page of 20 rows and scrolls
 * until all comments are loaded. It then likes, reports and writes a comment, checking the list,
 * the local tables and the server. The other tests cover a refused post and the favourite-team
 * chooser shown before the comments.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.download.UserSession;
import app.worldcup.data.MatchInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.KalkalSendActivity;
import com.talnenix.latestnews.db.TblVote;
import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamFavActivity;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.stub.BackendServer;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comments tab of a match: pinned comment, pages, a vote, writing one through KalkalSendActivity. */
@RunWith(RobolectricTestRunner.class)
public class MatchCommentsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Reset comes before the seeding below, so the twenty copies are added to a fresh state
        // and commentsOn starts from the same count in every test.
        server.reset();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Backend.signIn(server, "1001");
        // The id 1001 written here is also the key the third test expects in the server's
        // wcSelections.
        app.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putString("PID", "1001").commit();
        // A favourite team of 101 lets the comment screens open without the team chooser; the
        // third test sets it back to 0 to force the chooser.
        UserSession.putIntPref(app, "TeamID1", 101);
        // enough comments on match 7009 for a second page
        for (int i = 0; i < 20; i++) {
            // Each copy is a deep copy of the comment at index 1, so it keeps that comment's
            // matchId and only its id and body change. Without deepCopy the array would hold one
            // shared object twenty times, and every copy would end with id 6119. The ids 6100 to
            // 6119 are distinct, which the every-comment-once check below relies on.
            JsonObject c = server.state.getAsJsonArray("scoreComments").get(1).getAsJsonObject().deepCopy();
            c.addProperty("id", 6100 + i);
            c.addProperty("body", "extra comment " + i);
            server.state.getAsJsonArray("scoreComments").add(c);
        }
    }

    /**
     * Counts the server's comments whose matchId string equals match. It gives the expected total
     * after paging, and again after posting, when the total should grow by exactly one.
     */
    private int commentsOn(String match) {
        int n = 0;
        for (JsonElement c : server.state.getAsJsonArray("scoreComments")) if (match.equals(c.getAsJsonObject().get("matchId").getAsString())) n++;
        return n;
    }

    @Test
    public void matchCommentsShowPinnedPageOnTakeAVoteAndANewComment() {
        MatchInfo match = null;
        // The MatchInfo is parsed by Gson from the server's own worldcup entry with id 7009, so
        // the activity gets the same data the server holds. match stays null if no entry has that
        // id.
        for (JsonElement m : server.state.getAsJsonArray("worldcup")) if (m.getAsJsonObject().get("id").getAsInt() == 7009) match = new Gson().fromJson(m, MatchInfo.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailMatchActivity.class).putExtra("key", 7009).putExtra("worldCupMatchesModel", match);
        DetailMatchActivity d = Robolectric.buildActivity(DetailMatchActivity.class, i).setup().get();
        ((androidx.viewpager.widget.ViewPager) d.findViewById(R.id.vp)).setCurrentItem(1);
        // A one-element array lets the lambda below store the fragment, since a lambda may only
        // capture effectively final locals.
        ScoreCommentFragment[] f = new ScoreCommentFragment[1];
        // Polls for up to 15 s until the fragment is attached, its RecyclerView has an adapter,
        // and exactly 20 rows are present: the first page and nothing more.
        assertTrue("first page", Backend.await(() -> {
            for (Fragment p : d.getSupportFragmentManager().getFragments()) if (p instanceof ScoreCommentFragment) f[0] = (ScoreCommentFragment) p;
            return f[0] != null && f[0].rv != null && f[0].rv.getAdapter() != null && f[0].rv.getAdapter().getItemCount() == 20;
        }, 15_000));
        assertEquals(View.VISIBLE, d.findViewById(R.id.cvPinned).getVisibility());
        assertTrue(((TextView) d.findViewById(R.id.txtPinned)).getText().toString().contains("Brazil look sharp tonight."));

        RecyclerView rv = f[0].rv;
        int total = commentsOn("7009");
        // Up to four rounds, stopping early once every comment is shown. Robolectric does not size
        // views by itself, so each round measures and lays out the list at 1080x1920 before
        // scrolling. Only a laid-out list actually scrolls toward its end and can trigger the next
        // page.
        for (int k = 0; k < 4 && rv.getAdapter().getItemCount() < total; k++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            rv.scrollBy(0, 100_000);   // the user flings to the end
            // The wait's result is ignored; the size and id checks below decide whether paging
            // worked.
            Backend.await(() -> rv.getAdapter().getItemCount() >= total, 5_000);
        }
        Set<Integer> ids = new HashSet<>();
        for (Comment c : f[0].comments) ids.add(c.commentId);
        // The size equalling total and the id set also equalling total together mean that no page
        // was added twice and no comment is missing.
        assertEquals("every comment once", total, f[0].comments.size());
        assertEquals(total, ids.size());

        // a like on the first row: counted on the row, kept in TblVote, sent to the server
        rv.scrollToPosition(0);
        // A second layout after scrollToPosition is needed because
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The count and id are read before the click, so the row's count can be checked to grow by
        // one.
        int likes = f[0].comments.get(0).likeCount;
        int id = f[0].comments.get(0).commentId;
        row.findViewById(R.id.likes).performClick();
        assertEquals(likes + 1, f[0].comments.get(0).likeCount);
        assertTrue(TblVote.isAlreadyVoted(id));
        // Matches any request whose path ends in Comment_Score_url_post and whose body holds
        // "LikeNo":1 and the comment id. The id check is a plain substring match.
        assertTrue(Backend.await(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("/Comment_Score_url_post")
                && r.body.contains("\"LikeNo\":1") && r.body.contains(String.valueOf(id))), 10_000));

        // a report on it, with a reason: sent once and remembered
        row.findViewById(R.id.violateimg).performClick();
        // The reasons dialog is taken as the latest dialog shown, which is the one the report
        // click opened.
        android.app.Dialog reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) reasons.findViewById(R.id.layout_report_reason_rakik)).setChecked(true);
        reasons.findViewById(R.id.layout_report_reason_btn_ok).performClick();
        assertTrue(com.talnenix.latestnews.db.TblReport.isAlreadyReported(id));
        assertTrue(Backend.await(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("/commentreporturl")
                && String.valueOf(id).equals(r.param("id"))), 10_000));

        // writing one: KalkalSendActivity with the match, posted as JSON, shown in the match's list
        f[0].fab.performClick();
        // Idling the main looper runs any work the click posted before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent write = shadowOf(d).getNextStartedActivity();
        assertEquals(KalkalSendActivity.class.getName(), write.getComponent().getClassName());
        // These are the same ObjectId and ObjectType values the second test passes by hand when it
        // builds the editor itself.
        assertEquals("7009", write.getStringExtra("ObjectId"));
        assertEquals(1, write.getIntExtra("ObjectType", 0));
        KalkalSendActivity k = Robolectric.buildActivity(KalkalSendActivity.class, write).setup().get();
        ((EditText) k.findViewById(R.id.act_comment_etxt_message)).setText("What a second half!");
        k.findViewById(R.id.act_comment_btn_submit).performClick();
        // The editor finishing itself is the sign that the post succeeded.
        assertTrue("sent and closed", Backend.await(k::isFinishing, 15_000));
        assertEquals(total + 1, commentsOn("7009"));
        assertTrue(server.state.getAsJsonArray("scoreComments").toString().contains("What a second half!"));
    }

    @Test
    public void aRefusedCommentKeepsTheEditorOpenAndClosesTheProgress() {
        // The editor is started directly on match 9999, with no DetailMatchActivity involved.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), KalkalSendActivity.class)
                .putExtra("ObjectId", "9999").putExtra("ObjectType", 1).putExtra("ParentID", 0);
        KalkalSendActivity k = Robolectric.buildActivity(KalkalSendActivity.class, write).setup().get();
        ((EditText) k.findViewById(R.id.act_comment_etxt_message)).setText("On a match that is not there");
        k.findViewById(R.id.act_comment_btn_submit).performClick();
        // Taken right after submit, the latest dialog is the progress dialog, and it must still be
        // showing while the request runs.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The refusal is recognised only by the latest toast equalling the
        // err_submitted_to_approve string.
        assertTrue("refused", Backend.await(() -> k.getString(R.string.err_submitted_to_approve)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15_000));
        // After a refusal the progress dialog is dismissed but the editor stays open, so the text
        // the user typed is kept.
        assertTrue(!progress.isShowing() && !k.isFinishing());
    }

    /** A signed-in reader without a favourite team: the chooser, its pick, the submit, then the comments. */
    @Test
    public void withoutAFavouriteTeamTheChooserComesFirstAndASubmittedTeamOpensTheComments() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Overrides the 101 set in setUp, so the screen must ask for a team first.
        UserSession.putIntPref(app, "TeamID1", 0);
        ScoreCommentActivity screen = Robolectric.buildActivity(ScoreCommentActivity.class,
                new Intent(app, ScoreCommentActivity.class).putExtra("key", 7009)).setup().get();
        assertTrue("teams asked", Backend.await(() -> screen.findViewById(R.id.txtChooseTeam).getVisibility() == View.VISIBLE, 10_000));
        screen.findViewById(R.id.llFav).performClick();
        // The llFav click starts the chooser for a result; the same intent both builds the chooser
        // and is matched when its result is delivered.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseTeamFavActivity chooser = Robolectric.buildActivity(ChooseTeamFavActivity.class, asked).setup().get();
        RecyclerView teams = chooser.findViewById(R.id.chooseTeamList);
        assertTrue(Backend.await(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() > 1, 10_000));
        // A 2000-pixel-high layout gives the row at position 1 a view holder; the checks below
        // expect that row to be Brazil, team 101.
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        teams.layout(0, 0, 1080, 2000);
        teams.findViewHolderForAdapterPosition(1).itemView.performClick();
        chooser.findViewById(R.id.chooseTeamDone).performClick();
        // Robolectric does not pass results between activities, so the chooser's result code and
        // intent are handed to screen by receiveResult.
        shadowOf(screen).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Brazil", ((TextView) screen.findViewById(R.id.txtWhatTeam)).getText().toString());

        screen.findViewById(R.id.layout_wrc_btn_submit).performClick();
        // The stored selection is keyed by the user id 1001, and its first element must be team
        // 101.
        assertTrue("choice stored", Backend.await(() -> server.state.getAsJsonObject("wcSelections").has("1001"), 10_000));
        assertEquals(101, server.state.getAsJsonObject("wcSelections").getAsJsonArray("1001").get(0).getAsInt());
        // fabAdd only exists once the comments view has replaced the chooser.
        assertTrue("the comments replace the chooser", Backend.await(() -> screen.findViewById(R.id.fabAdd) != null, 5_000));
    }
}
