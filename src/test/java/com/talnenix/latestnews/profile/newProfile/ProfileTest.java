/*
 * Tests the user's own profile screen and the edit-profile screen against the server's JSON users.
 * setUp resets the server, keeps a live reference to user 1001's JSON object in me, and signs in
 * as that user. Because me is the server's own object, tests change it to set up a case and read
 * it to check what the app sent. The avatar tests open the avatar option list through a helper and
 * choose by position: 0 picks and uploads, 1 deletes, and 2 shows full size. They then check the
 * server record and the image URL stored in UserSession.
 */
package com.talnenix.latestnews.profile.newProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.NumberPicker;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.talnenix.latestnews.profile.ProfileImageDetail;
import java.io.File;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;
import android.widget.EditText;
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
    /**
     * This is the same JsonObject held in the server's users array, so edits made here are what
     * the server answers with.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        me = user("1001");
        // signed in as the login stores it: the token answer's profile through UserSession
        Backend.signIn(server, "1001");
    }

    /**
     * Does a linear search of the users array by its "ID" field and fails the test with an
     * AssertionError when no user has that id.
     */
    private JsonObject user(String id) {
        for (JsonElement u : server.state.getAsJsonArray("users"))
            if (id.equals(u.getAsJsonObject().get("ID").getAsString())) return u.getAsJsonObject();
        throw new AssertionError("no user " + id);
    }

    @Test
    public void myProfileShowsTheServersProfile() throws Exception {
        // Changing the bio only after sign-in means the screen can show it only by fetching the
        // profile again, not from the stored session.
        me.addProperty("Bio", "changed on the server");
        ProfileNewActivity a = Robolectric.buildActivity(ProfileNewActivity.class).setup().get();
        assertTrue("the server's bio shows", Backend.await(() -> "changed on the server".equals(a.layoutBio.getValue()), 20_000));
        assertEquals("sara", a.layoutUserName.getValue());
        // The profile request path carries the user id.
        assertTrue(server.count("/strUrlGetProfile/1001") > 0);
    }

    @Test
    public void aTakenUserNameIsMarked() throws Exception {
        // Giving user 1002 this name makes it a taken name for the check.
        user("1002").addProperty("UserName", "reza_k");
        EditProfileNewActivity a = Robolectric.buildActivity(EditProfileNewActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        EditText input = a.getLayoutUserName().findViewById(R.id.edtInput);
        input.setText("reza_k");
        // A taken name must disable Save and set the input's error to the activity's
        // wrong-user-name text.
        assertTrue("Save is disabled", Backend.await(() -> !a.getTxtNext().isEnabled() && input.getError() != null
                && input.getError().toString().equals(a.getStrUserWrong()), 20_000));
        assertTrue(server.count("/strUrlCheckUserName/reza_k") > 0);
        // Typing a free name must send a new check and clear both the disabled state and the
        // error, where an empty error counts as cleared.
        input.setText("free_name");
        assertTrue(Backend.await(() -> server.count("/strUrlCheckUserName/free_name") > 0, 20_000));
        assertTrue("Save is enabled again", Backend.await(() -> a.getTxtNext().isEnabled() && !(input.getError() != null && input.getError().length() > 0), 20_000));
    }

    /** Opens my profile once the server's profile is shown and picks an option of the avatar's list. */
    private ProfileNewActivity pickAvatarOption(int position) throws Exception {
        Backend.rearmClicks();
        ProfileNewActivity a = Robolectric.buildActivity(ProfileNewActivity.class).setup().get();
        // Waiting for the user name "sara" makes sure the server profile has loaded before the
        // avatar icon is tapped.
        assertTrue(Backend.await(() -> "sara".equals(a.layoutUserName.getValue()), 20_000));
        a.findViewById(R.id.icon).performClick();
        // The option list is the newest dialog; its RecyclerView lays out rows later, so the
        // helper waits for the chosen position's view holder.
        androidx.recyclerview.widget.RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertTrue(Backend.await(() -> items.findViewHolderForAdapterPosition(position) != null, 5_000));
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return a;
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        ProfileNewActivity a = pickAvatarOption(0);
        // Option 0 starts a content picker for a result, which the test answers itself below.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File img = new File(a.getCacheDir(), "picked.jpg");
        // A few bytes in the cache directory are enough for the picked file, whose URI is handed
        // back as the picker's result.
        Files.write(img.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The server names the new picture under /avatars/ with the user id and an underscore, and
        // sets imgStatus to 1.
        assertTrue("the server has a new picture", Backend.await(() -> me.get("imgUrl").getAsString().contains("/avatars/1001_"), 20_000));
        assertEquals(1, me.get("imgStatus").getAsInt());
        // The stored session profile then points at the local file path, not at the server URL.
        assertTrue(Backend.await(() -> img.getPath().equals(new UserSession(a.getApplication()).getProfile().getImageUrl()), 5_000));
    }

    @Test
    public void theAvatarIsDeleted() throws Exception {
        ProfileNewActivity a = pickAvatarOption(1);
        // Deleting leaves imgUrl as an empty string on the server, sets imgStatus to 0, and leaves
        // "" in the session.
        assertTrue("the server drops the picture", Backend.await(() -> me.get("imgUrl").getAsString().isEmpty(), 20_000));
        assertTrue(Backend.await(() -> "".equals(new UserSession(a.getApplication()).getProfile().getImageUrl()), 5_000));
        assertEquals(0, me.get("imgStatus").getAsInt());
    }

    @Test
    public void theAvatarShowsFullSize() throws Exception {
        ProfileNewActivity a = pickAvatarOption(2);
        // Option 2 starts ProfileImageDetail, and the test builds that activity from the very
        // intent that was started.
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileImageDetail.class.getName(), show.getComponent().getClassName());
        ProfileImageDetail detail = Robolectric.buildActivity(ProfileImageDetail.class, show).setup().get();
        assertTrue(detail.findViewById(R.id.profileImageDetailImg).isShown());
        // A tap anywhere on the root closes the full-size view.
        detail.findViewById(R.id.profileImageDetailRoot).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Works like pickAvatarOption but on the edit screen, started with no extras and without
     * waiting for a profile load.
     */
    private EditProfileNewActivity pickEditAvatarOption(int position) throws Exception {
        Backend.rearmClicks();
        EditProfileNewActivity a = Robolectric.buildActivity(EditProfileNewActivity.class).setup().get();
        a.findViewById(R.id.icon).performClick();
        androidx.recyclerview.widget.RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertTrue(Backend.await(() -> items.findViewHolderForAdapterPosition(position) != null, 5_000));
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return a;
    }

    @Test
    public void theEditScreenUploadsAnAvatar() throws Exception {
        EditProfileNewActivity a = pickEditAvatarOption(0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File img = new File(a.getCacheDir(), "edit.jpg");
        Files.write(img.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 4, 5});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        assertTrue("the server has a new picture", Backend.await(() -> me.get("imgUrl").getAsString().contains("/avatars/1001_"), 20_000));
        // The edit screen's upload goes through the avatar endpoint.
        assertTrue(server.count("/api/profile/avatar") > 0);
        assertTrue(Backend.await(() -> img.getPath().equals(new UserSession(a.getApplication()).getProfile().getImageUrl()), 5_000));
    }

    @Test
    public void theEditScreenDeletesTheAvatar() throws Exception {
        EditProfileNewActivity a = pickEditAvatarOption(1);
        assertTrue("the server drops the picture", Backend.await(() -> me.get("imgUrl").getAsString().isEmpty(), 20_000));
        assertTrue(Backend.await(() -> "".equals(new UserSession(a.getApplication()).getProfile().getImageUrl()), 5_000));
    }

    @Test
    public void anEditIsSaved() throws Exception {
        // An empty bio and a private Type are stored on the server, and the second signIn copies
        // them into the session before the screen opens.
        me.addProperty("Bio", "");
        me.addProperty("Type", "1");
        Backend.signIn(server, "1001");
        EditProfileNewActivity a = Robolectric.buildActivity(EditProfileNewActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        ((EditText) a.getLayoutName().findViewById(R.id.edtInput)).setText("Sara N");
        ((EditText) a.getLayoutUserName().findViewById(R.id.edtInput)).setText("sara2");
        // Save only counts once the new user name has been checked and Save is enabled again.
        assertTrue(Backend.await(() -> server.count("/strUrlCheckUserName/sara2") > 0 && a.getTxtNext().isEnabled(), 20_000));
        a.getTxtNext().performClick();
        assertTrue("the server stores it", Backend.await(() -> "Sara N".equals(me.get("Name").getAsString()), 20_000));
        assertEquals("sara2", me.get("UserName").getAsString());
        // The save must send back the untouched fields as they were, with an empty bio staying
        // empty rather than gaining a default.
        assertEquals("an empty bio stays empty", "", me.get("Bio").getAsString());
        assertEquals("a private profile stays private", "1", me.get("Type").getAsString());
        assertTrue(Backend.await(a::isFinishing, 5_000));
    }

    /**
     * Opening the edit screen with type 4 shows the birthday picker at once.
     */
    @Test
    public void theBirthdayPickerFillsTheField() throws Exception {
        EditProfileNewActivity a = Robolectric.buildActivity(EditProfileNewActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((NumberPicker) picker.findViewById(R.id.npYear)).setValue(1375);
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(7);
        ((NumberPicker) picker.findViewById(R.id.npDay)).setValue(9);
        ((Button) picker.findViewById(R.id.submit)).performClick();
        // The field shows year/month/day without zero padding, so 1375, 7 and 9 read as
        // "1375/7/9", and submitting closes the picker.
        assertEquals("1375/7/9", a.getLayoutBirthday().getInputText());
        assertFalse(picker.isShowing());
    }
}
