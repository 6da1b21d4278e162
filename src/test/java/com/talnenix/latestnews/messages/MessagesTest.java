package com.talnenix.latestnews.messages;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import app.download.UserSession;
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
        int mine = 0;
        for (JsonElement m : server.state.getAsJsonArray("messages")) if ("1001".equals(m.getAsJsonObject().get("userId").getAsString())) mine++;
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if (!"1001".equals(u.getAsJsonObject().get("ID").getAsString())) continue;
            server.state.getAsJsonObject("tokens").addProperty("tok-t6", "1001");
            JsonObject answer = u.getAsJsonObject().deepCopy();
            answer.addProperty("access_token", "tok-t6");
            new UserSession(RuntimeEnvironment.getApplication()).saveProfile(new Gson().fromJson(answer, UserProfile.class));
        }
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        int expected = Math.min(mine, 20);
        assertTrue("the read tab lists the messages", Backend.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() == null) continue;
                RecyclerView list = f.getView().findViewById(R.id.usersendsfragment_recycler);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= expected) return true;
            }
            return false;
        }, 20_000));
        assertTrue(Backend.await(() -> server.count("/api/messages/unread") > 0, 10_000));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/messages") && "1001".equals(r.param("userId"))));
    }
}
