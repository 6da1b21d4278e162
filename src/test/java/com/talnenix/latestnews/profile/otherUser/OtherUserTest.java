/*
 * Tests another user's profile screen, opened with the user id in the "BundleString" extra. It
 * checks the bio and post grid against the server's JSON and the more sheet's block action. It
 * also checks that chatting with a blocked user brings an unblock offer which, once accepted,
 * creates a topic and opens the conversation. Blocks are read from server.state's "blocks" object
 * keyed by the viewer's id, and topics are counted before and after each chat attempt.
 */
package com.talnenix.latestnews.profile.otherUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.conversation.ConversationDetailActivity;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's profile: his bio from the server and a grid of his posts. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {

    @Test
    public void showsTheUsersProfileAndPosts() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");   // the viewer, who has posts of his own
        JsonObject reza = null;
        // If no user has id "1002", reza stays null and the next line fails.
        for (JsonElement u : server.state.getAsJsonArray("users")) if ("1002".equals(u.getAsJsonObject().get("ID").getAsString())) reza = u.getAsJsonObject();
        reza.addProperty("Bio", "bio of 1002");
        // A TreeSet lets the ids be compared with the grid's ids without regard to order.
        java.util.Set<Integer> expected = new java.util.TreeSet<>();
        for (JsonElement n : server.state.getAsJsonArray("news"))
            if (n.getAsJsonObject().has("profile_id") && "1002".equals(n.getAsJsonObject().get("profile_id").getAsString())) expected.add(n.getAsJsonObject().get("id").getAsInt());

        OtherUserActivity a = Robolectric.buildActivity(OtherUserActivity.class,
                new Intent().putExtra("BundleString", "1002")).setup().get();
        TextView bio = a.findViewById(R.id.txtUserBio);
        assertTrue("the bio shows", Backend.await(() -> "bio of 1002".equals(bio.getText().toString()), 20_000));
        RecyclerView grid = a.findViewById(R.id.actOtherUserRecycler);
        // The grid must hold exactly 1002's posts, so none of the viewer's own posts may show.
        assertTrue("his posts show", Backend.await(() -> grid.getAdapter() != null && expected.equals(shown(grid)), 20_000));
        // This guards against a pass with an empty expected set matching an empty grid.
        assertTrue(!expected.isEmpty());
        // The posts request must name the viewed user in its UserId parameter.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/user/posts") && "1002".equals(r.param("UserId"))));
        assertTrue(server.count("/api/profile/info") > 0);
    }

    /**
     * Collects the adapter's item ids, leaving out ids of zero or below, so only rows with a
     * positive id are compared.
     */
    private static java.util.Set<Integer> shown(RecyclerView grid) {
        java.util.Set<Integer> ids = new java.util.TreeSet<>();
        for (TblNews n : ((GeneralNewsAdapter) grid.getAdapter()).getItems()) if (n.id > 0) ids.add(n.id);
        return ids;
    }

    /**
     * Resets the server and signs in as 1001 for the tests that need a viewer.
     */
    private BackendServer signedIn() throws Exception {
        Backend.rearmClicks();
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        return server;
    }

    /**
     * The profile counts as shown only once the user name text contains the expected name and the
     * inviteBtns row is visible.
     */
    private OtherUserActivity open(String id, String userName) {
        OtherUserActivity a = Robolectric.buildActivity(OtherUserActivity.class,
                new Intent().putExtra("BundleString", id)).setup().get();
        TextView name = a.findViewById(R.id.txtUsername);
        assertTrue("the profile shows", Backend.await(() -> name.getText().toString().contains(userName)
                && a.findViewById(R.id.inviteBtns).getVisibility() == android.view.View.VISIBLE, 20_000));
        return a;
    }

    /**
     * Checks that the viewer's block list contains the id as a quoted JSON string; with the
     * quotes, "\"100\"" does not match inside ["1002"], while "\"1002\"" does.
     */
    private boolean blocked(BackendServer server, String who) {
        return server.state.getAsJsonObject("blocks").has("1001")
                && server.state.getAsJsonObject("blocks").getAsJsonArray("1001").toString().contains("\"" + who + "\"");
    }

    @Test
    public void theMoreSheetBlocksTheUser() throws Exception {
        BackendServer server = signedIn();
        OtherUserActivity a = open("1002", "reza");
        a.findViewById(R.id.imgMore).performClick();
        // A one-element array lets the lambda store the sheet it finds.
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(Backend.await(() -> (sheet[0] = (DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("MoreOptionOtherUserProfileBottomSheetFragment")) != null && sheet[0].getView() != null, 10_000));
        sheet[0].requireView().findViewById(R.id.layoutBlockUser).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("the server blocks him", Backend.await(() -> blocked(server, "1002"), 20_000));
        // After the block the sheet is removed from its fragment manager.
        assertTrue(Backend.await(() -> !sheet[0].isAdded(), 5_000));
    }

    @Test
    public void chatWithABlockedUserOffersToUnblock() throws Exception {
        BackendServer server = signedIn();
        // The reset state already has 1001 blocking 1003, and the test relies on that.
        assertTrue(blocked(server, "1003"));
        int topics = server.state.getAsJsonArray("topics").size();
        OtherUserActivity a = open("1003", "nima");
        a.findViewById(R.id.txtChat).performClick();
        assertTrue("the 403 brings the unblock offer", Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20_000));
        // The refused chat request must not create a topic.
        assertEquals(topics, server.state.getAsJsonArray("topics").size());
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The offer's text is the first child of the dialog's custom view.
        assertEquals("the dialog asks", a.getString(R.string.str_unblock_conversation),
                ((TextView) ((android.view.ViewGroup) offer.getCustomView()).getChildAt(0)).getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Intent[] next = new Intent[1];
        assertTrue("unblocked, the conversation opens", Backend.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 20_000));
        assertEquals(ConversationDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(blocked(server, "1003"));
        // Accepting unblocks 1003 and creates exactly one topic before the conversation opens.
        assertEquals(topics + 1, server.state.getAsJsonArray("topics").size());
    }

    @Test
    public void loggedOutNeitherBlockNorChat() throws Exception {
        Backend.rearmClicks();
        BackendServer server = Backend.server();
        server.reset();
        int topics = server.state.getAsJsonArray("topics").size();
        OtherUserActivity a = open("1002", "reza");
        // Without a session the more button is hidden, so blocking cannot be reached.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.imgMore).getVisibility());
        a.findViewById(R.id.txtChat).performClick();
        // The chat tap still sends a request to the topics endpoint.
        assertTrue(Backend.await(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("/api/topics")), 10_000));
        // This always-false wait gives the app 500 ms to start an activity, if it were going to,
        // before the checks below.
        Backend.await(() -> false, 500);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(topics, server.state.getAsJsonArray("topics").size());
    }

}
