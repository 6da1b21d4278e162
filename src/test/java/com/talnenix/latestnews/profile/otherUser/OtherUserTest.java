package com.talnenix.latestnews.profile.otherUser;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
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

/** Another user's profile: his bio from the server and a grid of his posts. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {

    @Test
    public void showsTheUsersProfileAndPosts() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        JsonObject reza = null;
        for (JsonElement u : server.state.getAsJsonArray("users")) if ("1002".equals(u.getAsJsonObject().get("ID").getAsString())) reza = u.getAsJsonObject();
        reza.addProperty("Bio", "bio of 1002");
        int posts = 0;
        for (JsonElement n : server.state.getAsJsonArray("news"))
            if (n.getAsJsonObject().has("profile_id") && "1002".equals(n.getAsJsonObject().get("profile_id").getAsString())) posts++;
        int expected = posts;

        OtherUserActivity a = Robolectric.buildActivity(OtherUserActivity.class,
                new Intent().putExtra("BundleString", "1002")).setup().get();
        TextView bio = a.findViewById(R.id.txtUserBio);
        assertTrue("the bio shows", Backend.await(() -> "bio of 1002".equals(bio.getText().toString()), 20_000));
        RecyclerView grid = a.findViewById(R.id.actOtherUserRecycler);
        assertTrue("his posts show", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= expected, 20_000));
        assertTrue(expected > 0);
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/user/posts") && "1002".equals(r.param("UserId"))));
        assertTrue(server.count("/api/profile/info") > 0);
    }
}
