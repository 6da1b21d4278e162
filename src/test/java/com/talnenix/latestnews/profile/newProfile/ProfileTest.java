package com.talnenix.latestnews.profile.newProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import app.download.UserSession;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My profile shows what the server holds; the edit screen's user-name check marks a taken name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        me = user("1001");
        // signed in as the login stores it: the token answer's profile through UserSession
        server.state.getAsJsonObject("tokens").addProperty("tok-t6", "1001");
        JsonObject answer = me.deepCopy();
        answer.addProperty("access_token", "tok-t6");
        new UserSession(RuntimeEnvironment.getApplication())
                .saveProfile(new Gson().fromJson(answer, UserProfile.class));
    }

    private JsonObject user(String id) {
        for (JsonElement u : server.state.getAsJsonArray("users"))
            if (id.equals(u.getAsJsonObject().get("ID").getAsString())) return u.getAsJsonObject();
        throw new AssertionError("no user " + id);
    }

    @Test
    public void myProfileShowsTheServersProfile() throws Exception {
        me.addProperty("Bio", "changed on the server");
        ProfileNewActivity a = Robolectric.buildActivity(ProfileNewActivity.class).setup().get();
        assertTrue("the server's bio shows", Backend.await(() -> "changed on the server".equals(a.layoutBio.getValue()), 20_000));
        assertEquals("sara", a.layoutUserName.getValue());
        assertTrue(server.count("/strUrlGetProfile/1001") > 0);
    }

    @Test
    public void aTakenUserNameIsMarked() throws Exception {
        user("1002").addProperty("UserName", "reza_k");
        EditProfileNewActivity a = Robolectric.buildActivity(EditProfileNewActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        EditText input = a.getLayoutUserName().findViewById(R.id.edtInput);
        input.setText("reza_k");
        assertTrue("Save is disabled", Backend.await(() -> !a.getTxtNext().isEnabled() && input.getError() != null
                && input.getError().toString().equals(a.getStrUserWrong()), 20_000));
        assertTrue(server.count("/strUrlCheckUserName/reza_k") > 0);
        input.setText("free_name");
        assertTrue(Backend.await(() -> server.count("/strUrlCheckUserName/free_name") > 0, 20_000));
        Backend.await(() -> false, 500);
        assertTrue(a.getTxtNext().isEnabled());
        assertFalse(input.getError() != null && input.getError().length() > 0);
    }
}
