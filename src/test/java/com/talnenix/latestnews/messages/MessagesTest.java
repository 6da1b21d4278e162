/*
 * Drives MessagesActivity against the stub backend with user 1001 signed in. One test counts that
 * user's messages in the server state, waits for the read tab's list, and checks which requests
 * were made. Another replaces the messages with one of each type and taps each row to see which
 * dialog or activity it opens. The rest cover paging on scroll and the unread tab after a second
 * visit. The helpers tap, next, tab and count locate rows and tabs through the fragment manager.
 * tap relies on the list field, which is set during the wait in eachMessageTypeOpensItsScreen.
 */
package com.talnenix.latestnews.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.talnenix.latestnews.conversation.ConversationDetailActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.poll.PollDetailActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inbox: its read and unread tabs ask the server, and the read tab lists the user's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void theTabsShowTheUsersMessages() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        // Counts the fixture messages addressed to user 1001, the number the read tab should show.
        int mine = 0;
        for (JsonElement m : server.state.getAsJsonArray("messages")) if ("1001".equals(m.getAsJsonObject().get("userId").getAsString())) mine++;
        Backend.signIn(server, "1001");
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // The first page holds at most 20 rows, as the scroll test below shows. With 4 messages
        // the test expects 4, and with 25 it would expect 20.
        int expected = Math.min(mine, 20);
        assertTrue("the read tab lists the messages", Backend.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() == null) continue;
                RecyclerView list = f.getView().findViewById(R.id.usersendsfragment_recycler);
                // Any fragment's list that reaches the expected count passes, so the test does not
                // depend on which tab is current.
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= expected) return true;
            }
            return false;
        }, 20_000));
        // The unread tab fills itself through its own request to the unread endpoint.
        assertTrue(Backend.await(() -> server.count("/api/messages/unread") > 0, 10_000));
        // The read list's request must carry the signed-in user's id as userId.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/messages") && "1001".equals(r.param("userId"))));
    }

    /**
     * Builds a read message for user 1001. Its type selects what a tap on its row opens. The tests
     * below read key, cid, post_id, poll_id and id back from the intents that the taps start.
     */
    private static JsonObject message(int id, int type, String title, String category, String key) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("userId", "1001");
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("description", "");
        m.addProperty("message", title + " text");
        m.addProperty("body", "<p>" + title + " body</p>");
        m.addProperty("date", "1405/09/01");
        m.addProperty("category", category);
        m.addProperty("key", key);
        m.addProperty("cid", "5003");
        m.addProperty("post_id", 1001);
        m.addProperty("poll_id", 1);
        m.addProperty("reason_code", 0);
        m.addProperty("contact_image", "");
        m.addProperty("image", "");
        m.addProperty("read", true);
        return m;
    }

    /**
     * Filled by the wait in eachMessageTypeOpensItsScreen and read by tap.
     */
    private RecyclerView list;

    /**
     * Scrolls each adapter position into view, pauses so the holder is bound, and clicks the first
     * row whose title contains the text. Since it matches by contains, titles must not be
     * substrings of each other. It throws when no row matches.
     */
    private void tap(String title) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // The condition is always false, so this is only a 60 ms pause for layout.
            Backend.await(() -> false, 60);
            // The holder is null while the position is not laid out, which the next check allows
            // for.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h != null && ((TextView) h.itemView.findViewById(R.id.txtTitle)).getText().toString().contains(title)) {
                h.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Takes the next intent the activity started, consuming it, and asserts which activity it
     * targets.
     */
    private Intent next(MessagesActivity a, Class<?> kind) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(kind.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void eachMessageTypeOpensItsScreen() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        // Copies the first fixture topic as an unstarted conversation with id 50, already accepted
        // by 1002. The invite message below uses the same id 50.
        JsonObject invite = server.state.getAsJsonArray("topics").get(0).getAsJsonObject().deepCopy();
        invite.addProperty("id", 50);
        invite.addProperty("started", false);
        invite.add("accepted", new JsonArray());
        invite.getAsJsonArray("accepted").add("1002");
        server.state.getAsJsonArray("topics").add(invite);
        // Clears the fixture messages so the list holds exactly the seven built here.
        JsonArray messages = server.state.getAsJsonArray("messages");
        while (messages.size() > 0) messages.remove(0);
        // One message each of types 0 to 5 and 7, which gives the seven rows waited for below.
        messages.add(message(40, 0, "m-html", "0", ""));
        messages.add(message(50, 1, "m-invite", "0", ""));
        messages.add(message(41, 2, "m-reply", "1", "1001"));
        messages.add(message(42, 3, "m-sugar", "31", "1015"));
        messages.add(message(1, 4, "m-conv", "0", ""));
        messages.add(message(2, 5, "m-post", "0", ""));
        messages.add(message(43, 7, "m-poll", "0", ""));

        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ((ViewPager2) a.findViewById(R.id.act_user_send_pager)).setCurrentItem(0, false);
        // Only a shown fragment counts, and the list found there is kept in the field for tap.
        assertTrue(Backend.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() == null || !f.getView().isShown()) continue;
                list = f.getView().findViewById(R.id.usersendsfragment_recycler);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 7) return true;
            }
            return false;
        }, 20_000));

        tap("m-html");
        // A type 0 message opens a dialog titled with the message text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("m-html text", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse("its button closes it", ShadowDialog.getLatestDialog().isShowing());

        tap("m-reply");
        // A type 2 message in category 1 opens the news detail with the message's key and cid.
        Intent reply = next(a, NewsDetailActivityNew.class);
        assertEquals("1001", reply.getStringExtra("key"));
        assertEquals("5003", reply.getStringExtra("cId"));
        tap("m-sugar");
        // A type 3 message in category 31 opens the Shekarestan detail with its key.
        assertEquals("1015", next(a, ShekarestanDetailActivity.class).getStringExtra("key"));
        tap("m-conv");
        // Type 4 passes the message id, and type 5 below passes post_id.
        assertEquals(1, next(a, ConversationDetailActivity.class).getIntExtra("id", 0));
        tap("m-post");
        assertEquals(1001, next(a, ConversationDetailActivity.class).getIntExtra("postID", 0));
        tap("m-poll");
        // Type 7 passes poll_id as BundleInt.
        assertEquals(1, next(a, PollDetailActivity.class).getIntExtra("BundleInt", 0));

        tap("m-invite");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the invite does not start the conversation at once, so the test waits for the
        // started intent.
        Intent[] opened = new Intent[1];
        assertTrue("accepted, the conversation opens", Backend.await(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null, 20_000));
        // The conversation opened is topic 50, the one the invite message names by its id.
        assertEquals(50, opened[0].getIntExtra("id", 0));
        // invite is the same object added to the server state, so the server's change to started
        // shows on it.
        assertTrue(invite.get("started").getAsBoolean());
    }

    /** The bell of the home screen opens the inbox. */
    private static MessagesActivity openInbox() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                .edit().putBoolean("preference_whatsnew", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops intents started while home was set up, so the next started intent is the bell's.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.imgNotif).performClick();
        Intent inbox = shadowOf(home).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), inbox.getComponent().getClassName());
        // The inbox is built from the intent the bell started, so its extras carry over.
        return Robolectric.buildActivity(MessagesActivity.class, inbox).setup().get();
    }

    /**
     * Finds the tab whose post_type argument is the given enum value, compared by identity. It
     * returns null while that tab has no view yet.
     */
    private static RecyclerView tab(MessagesActivity a, MessagesFragmentBase.PostType type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null && f.getArguments().get("post_type") == type) {
                return f.getView().findViewById(R.id.usersendsfragment_recycler);
            }
        }
        return null;
    }

    private static int count(MessagesActivity a, MessagesFragmentBase.PostType type) {
        RecyclerView list = tab(a, type);
        // Gives -1 until the tab and its adapter exist, so waits on an exact count keep polling.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void scrollingTheInboxAddsTheNextMessagesOnce() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        // Adds 21 messages, ids 10 to 30, to the 4 in the fixture, which makes 25 for the user.
        for (int id = 10; id < 31; id++) server.state.getAsJsonArray("messages").add(message(id, 0, "m-" + id, "0", ""));
        MessagesActivity a = openInbox();
        ((ViewPager2) a.findViewById(R.id.act_user_send_pager)).setCurrentItem(0, false);
        assertTrue("the first 20 show", Backend.await(() -> count(a, MessagesFragmentBase.PostType.Read) == 20, 20_000));
        // A scroll far past the end reaches the last row, which triggers loading the next page.
        tab(a, MessagesFragmentBase.PostType.Read).scrollBy(0, 100_000);
        assertTrue("the next page comes", Backend.await(() -> count(a, MessagesFragmentBase.PostType.Read) > 20, 20_000));
        // Exactly 25 after the second page means it was appended once, with no row repeated.
        assertEquals("each of the 25 messages once", 25, count(a, MessagesFragmentBase.PostType.Read));
    }

    @Test
    public void readingTheInboxLeavesTheUnreadTabItsMessages() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        MessagesActivity first = openInbox();
        // Here the fixture gives user 1001 four messages in the read tab.
        assertTrue("the read tab lists all four", Backend.await(() -> count(first, MessagesFragmentBase.PostType.Read) == 4, 20_000));
        // Finishes the first inbox before opening it again through the bell.
        first.finish();
        MessagesActivity again = openInbox();
        // Two messages still show as unread after the read tab was opened once.
        assertTrue("the two unread messages still show", Backend.await(() -> count(again, MessagesFragmentBase.PostType.Unread) == 2, 20_000));
    }
}
