/*
 * Tests the comments tab of UserSendsActivity, where MyCommentsFragment instances live as children
 * of CommentFragmentWithTab on pager page 4. Each test switches the pager, then walks the
 * activity's and the tab fragment's fragment managers inside Backend.await until the comment list
 * has rows. Tests cover opening the commented item, deleting through a confirm dialog, staying
 * shown once loaded and paging 20 rows at a time. setUp resets the server and signs in as user
 * 1001 before each test.
 */
package com.talnenix.latestnews.comment.myComments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.profile.userSends.CommentFragmentWithTab;
import com.talnenix.latestnews.profile.userSends.UserSendsActivity;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My comments (the profile's comments tab): a tap opens the commented item, the delete button removes the comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class MyCommentsFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
        Backend.signIn(server, "1001");
    }

    /**
     * True while the server's comments array still holds a comment with this id; polled to see the
     * deletion land.
     */
    private boolean stored(String id) {
        for (JsonElement c : server.state.getAsJsonArray("comments")) if (id.equals(c.getAsJsonObject().get("id").getAsString())) return true;
        return false;
    }

    @Test
    public void aTapOpensTheItemAndDeleteRemovesTheComment() {
        UserSendsActivity a = Robolectric.buildActivity(UserSendsActivity.class).setup().get();
        ((ViewPager2) a.findViewById(R.id.act_user_send_pager)).setCurrentItem(4, false);
        // One-element arrays let the polling lambda hand the found list and row back, since a
        // lambda can't assign captured locals.
        RecyclerView[] list = new RecyclerView[1];
        View[] row = new View[1];
        assertTrue("my news comment shows", Backend.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Child fragments and their views exist only once the tab fragment has a view, so
                // those not yet ready are skipped on this poll.
                if (!(f instanceof CommentFragmentWithTab) || f.getView() == null) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (!(c instanceof MyCommentsFragment) || c.getView() == null) continue;
                    list[0] = c.getView().findViewById(R.id.rvComments);
                    // The row is found by its text; the assignment inside the condition records it
                    // for the clicks below.
                    if (list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0
                            && (row[0] = Community.row(list[0], "Good news for everyone.")) != null) return true;
                }
            }
            return false;
        }, 30_000));
        row[0].performClick();
        // Robolectric records the started intent instead of launching it, so its class and extras
        // can be checked.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(NewsDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("key"));
        // The cId extra carries the tapped comment's id, 5001, which the delete below removes.
        assertEquals("5001", detail.getStringExtra("cId"));

        // Taken before the delete so the list can be checked to shrink by exactly one row.
        int before = list[0].getAdapter().getItemCount();
        row[0].findViewById(R.id.imgDeleted).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The server drops the comment first; the list shrink and the toast follow.
        assertTrue("the server drops it", Backend.await(() -> !stored("5001"), 30_000));
        assertTrue(Backend.await(() -> list[0].getAdapter().getItemCount() == before - 1, 30_000));
        assertEquals(a.getString(R.string.commentDeleted), ShadowToast.getTextOfLatestToast());
    }

    /** The list of my news comments, once it has rows. */
    private static RecyclerView newsComments(UserSendsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof CommentFragmentWithTab) || f.getView() == null) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MyCommentsFragment && c.getView() != null
                        && c.requireArguments().get("comment_type") == MyCommentsFragment.CommentType.NEWS) {
                    return c.getView().findViewById(R.id.rvComments);
                }
            }
        }
        return null;
    }

    private static int count(UserSendsActivity a) {
        RecyclerView list = newsComments(a);
        // -1 while no list or adapter exists yet, so conditions like count(a) > 0 or == 20 stay
        // false during loading.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theLoadedCommentsStayShown() {
        UserSendsActivity a = Robolectric.buildActivity(UserSendsActivity.class).setup().get();
        ((ViewPager2) a.findViewById(R.id.act_user_send_pager)).setCurrentItem(4, false);
        assertTrue("my comments load", Backend.await(() -> count(a) > 0, 30_000));
        // Idling runs any pending layout or visibility change before isShown is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the list shows them", newsComments(a).isShown());
    }

    @Test
    public void scrollingAddsTheNextCommentsOnce() {
        JsonObject mine = null;
        // The user's stored news comment 5001 serves as the template for the copies below.
        for (JsonElement c : server.state.getAsJsonArray("comments")) if ("5001".equals(c.getAsJsonObject().get("id").getAsString())) mine = c.getAsJsonObject();
        // Ids 6000 to 6022 add 23 copies, bringing the user to 25 news comments, as the last check
        // expects.
        for (int id = 6000; id < 6023; id++) {
            JsonObject c = mine.deepCopy();
            c.addProperty("id", id);
            server.state.getAsJsonArray("comments").add(c);
        }
        UserSendsActivity a = Robolectric.buildActivity(UserSendsActivity.class).setup().get();
        ((ViewPager2) a.findViewById(R.id.act_user_send_pager)).setCurrentItem(4, false);
        // The first page holds 20 rows; the rest wait until the list is scrolled to its end.
        assertTrue("the first 20 show", Backend.await(() -> count(a) == 20, 30_000));
        // A scroll far beyond the content reaches the bottom and asks for the next page.
        newsComments(a).scrollBy(0, 100_000);
        assertTrue("the next page comes", Backend.await(() -> count(a) > 20, 20_000));
        // Exactly 25 also proves no page was added twice.
        assertEquals("each of my 25 news comments once", 25, count(a));
    }
}
