/*
 * Tests the my-posts screen, whose pager holds a sugar-post list tab and a comments tab. setUp
 * resets the server and signs in as user 1001. The paging test adds copies of one of the user's
 * posts so the list needs a second page, then deletes one row through a long press and a
 * confirming dialog. It checks the request parameters, the server's news array and the adapter
 * counts. The comments test finds its list inside the child fragments of CommentFragmentWithTab.
 */
package com.talnenix.latestnews.profile.userSends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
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
import org.robolectric.shadows.ShadowDialog;

/** My posts: the sugar tab pages through my posts and deletes one; the comments tab lists my news comments. */
@RunWith(RobolectricTestRunner.class)
public class UserSendsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
    }

    /**
     * Returns the list with the given id from the first fragment of the given kind that has a view
     * and whose "post_type" argument is missing or SUGAR; it returns null if no fragment qualifies
     * yet.
     */
    private RecyclerView listOfTab(UserSendsActivity a, Class<? extends Fragment> kind, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null && (f.getArguments() == null
                    || f.getArguments().get("post_type") == null || f.getArguments().get("post_type") == UserSendsFragment.PostType.SUGAR)) return f.getView().findViewById(id);
        }
        return null;
    }

    @Test
    public void theSugarTabPagesAndDeletes() throws Exception {
        JsonObject mine = null;
        for (JsonElement n : server.state.getAsJsonArray("news")) {
            JsonObject o = n.getAsJsonObject();
            // Keeps the last news item owned by 1001 with category 31; if none exists, mine stays
            // null and the copy loop fails.
            if ("1001".equals(String.valueOf(o.get("profile_id") == null ? null : o.get("profile_id").getAsString())) && o.get("category").getAsInt() == 31) mine = o;
        }
        // The 24 copies get ids 990000 to 990023, so with the original the user owns 25 such
        // posts.
        for (int i = 0; i < 24; i++) {
            JsonObject copy = mine.deepCopy();
            copy.addProperty("id", 990000 + i);
            server.state.getAsJsonArray("news").add(copy);
        }
        int total = 25;
        UserSendsActivity a = Robolectric.buildActivity(UserSendsActivity.class).setup().get();
        ((ViewPager2) a.findViewById(R.id.act_user_send_pager)).setCurrentItem(0, false);
        RecyclerView[] list = new RecyclerView[1];
        boolean shown = Backend.await(() -> (list[0] = listOfTab(a, UserSendsFragment.class, R.id.usersendsfragment_recycler)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 20, 20_000);
        // If the check fails, the message lists the user requests and the row count to show how
        // far loading got.
        assertTrue("the first page shows " + server.requests.stream().filter(r -> r.path.contains("/api/user/")).map(r -> r.path + r.query).toList()
                + (list[0] == null ? " no list" : " " + list[0].getAdapter().getItemCount()), shown);
        // Scrolling to the last row is what asks for the next page, after which all 25 rows must
        // show.
        list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
        assertTrue("the next page follows", Backend.await(() -> list[0].getAdapter().getItemCount() >= total, 20_000));
        // The second page is requested with page=2 and type=31.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/user/sends") && "2".equals(r.param("page")) && "31".equals(r.param("type"))));

        list[0].scrollToPosition(0);
        Backend.await(() -> list[0].findViewHolderForAdapterPosition(0) != null, 5_000);
        int before = list[0].getAdapter().getItemCount();
        // A long press on the first row offers deletion, and the dialog's positive button confirms
        // it.
        list[0].findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("the server deletes it", Backend.await(() -> server.count("/api/posts/delete") > 0
                && countMine(31) == total - 1, 20_000));
        assertTrue("the row goes", Backend.await(() -> list[0].getAdapter().getItemCount() == before - 1, 10_000));
    }

    /**
     * Counts the news items owned by 1001 in the given category, skipping items with no
     * profile_id.
     */
    private int countMine(int category) {
        int n = 0;
        for (JsonElement e : server.state.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("profile_id") && "1001".equals(o.get("profile_id").getAsString()) && o.get("category").getAsInt() == category) n++;
        }
        return n;
    }

    @Test
    public void theCommentsTabListsMyNewsComments() throws Exception {
        UserSendsActivity a = Robolectric.buildActivity(UserSendsActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("my news comments show", Backend.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof CommentFragmentWithTab) || f.getView() == null) continue;
                // The comment list lives in a child fragment of the tab fragment, so each child's
                // view is searched for rvComments.
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c.getView() == null) continue;
                    list[0] = c.getView().findViewById(R.id.rvComments);
                    // Two rows are needed before the list counts as filled with the user's news
                    // comments.
                    if (list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 2) return true;
                }
            }
            return false;
        }, 20_000));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/profile/comments") && "1001".equals(r.param("userId"))));
    }
}
