/*
 * Checks the conversations screens against the BackendServer stub, signed in as user 1001. One
 * test opens ConversationActivity and waits until its list holds at least the topics whose members
 * include 1001. The other opens ConversationDetailActivity for topic 1, waits for its comments to
 * load, sends a comment and checks the server stored it with userId 1001 and that the list grew.
 */
package com.talnenix.latestnews.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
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

/** Conversations: the list is the user's topics; a comment written in a conversation reaches the server and shows. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
    }

    @Test
    public void theListShowsMyConversations() throws Exception {
        ConversationActivity a = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        long mine = 0;
        // Counts the seeded topics that list 1001 among their members; the screen must show at
        // least that many rows.
        for (JsonElement t : server.state.getAsJsonArray("topics"))
            for (JsonElement m : t.getAsJsonObject().getAsJsonArray("members")) if ("1001".equals(m.getAsString())) mine++;
        // Copied into an effectively final local so the polling lambda can read it.
        long expected = mine;
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the conversations arrive", Backend.await(() -> {
            list[0] = a.findViewById(R.id.usersendsfragment_recycler);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= expected;
        }, 20_000));
        // Also proves the rows came from a topics request to the server.
        assertTrue(server.count("/api/topics") > 0);
    }

    @Test
    public void aSentCommentReachesTheServerAndShows() throws Exception {
        ConversationDetailActivity a = Robolectric.buildActivity(ConversationDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        RecyclerView list = a.findViewById(R.id.act_conversation_recycler);
        // Waits for both the request and rows, so before is the loaded count and not an empty
        // list's.
        assertTrue("the comments load", Backend.await(() -> server.count("/api/topics/1/comments") > 0 && list.getAdapter().getItemCount() > 0, 20_000));
        int before = list.getAdapter().getItemCount();
        ((EditText) a.findViewById(R.id.act_newsdetail_comment_etxt)).setText("hello from t6");
        a.findViewById(R.id.act_newsdetail_comment_btn_send).performClick();
        // The server check is a text search over the serialized topicComments array.
        assertTrue("the server stores it", Backend.await(() -> server.state.getAsJsonArray("topicComments").toString().contains("hello from t6"), 20_000));
        assertTrue("it shows", Backend.await(() -> list.getAdapter().getItemCount() > before, 20_000));
        JsonObject last = null;
        // The last element of topicComments is the one appended by this send; its userId must be
        // the signed-in user.
        for (JsonElement c : server.state.getAsJsonArray("topicComments")) last = c.getAsJsonObject();
        assertEquals("1001", last.get("userId").getAsString());
    }
}
