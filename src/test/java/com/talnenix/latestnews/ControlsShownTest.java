package com.talnenix.latestnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.audioplayer.AudioPlayerFragmentTest;
import app.download.UserSession;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.home.HomeActivityTest;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.services.DownloadService;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamFavActivity;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentActivity;
import com.talnenix.stub.BackendServer;
import ir.tapsell.SdkRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The controls the jobs need show where a user can tap them on a 360x640 dp screen, and a tap there does the job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ControlsShownTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        TblTiles.DeleteAll();
        app.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putBoolean("preference_whatsnew", false).commit();
    }

    /**
     * Taps v as a user can: its scrolling parents bring it into view; it must be shown, at least 24 dp each way and
     * inside the 360x640 dp window; the touch goes to the window at its centre, so a view lying over it takes it.
     */
    private static void tap(View v) {
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        float dp = v.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(name + " is shown", v.isShown());
        assertTrue(name + " is " + v.getWidth() / dp + " x " + v.getHeight() / dp + " dp", v.getWidth() >= 24 * dp && v.getHeight() >= 24 * dp);
        assertTrue(name + " at " + at[0] + "," + at[1] + " lies in the window", at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= 360 * dp && at[1] + v.getHeight() <= 640 * dp);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views of these ids under root do not overlap. */
    private static void apart(View root, int... ids) {
        Rect[] rects = new Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View v = root.findViewById(ids[i]);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            rects[i] = v.isShown() ? new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()) : new Rect();
            for (int j = 0; j < i; j++) {
                assertFalse(root.getResources().getResourceEntryName(ids[i]) + " " + rects[i] + " overlaps "
                        + root.getResources().getResourceEntryName(ids[j]) + " " + rects[j], Rect.intersects(rects[i], rects[j]));
            }
        }
    }

    private static View tile(HomeActivity home, String title) {
        ViewGroup grid = home.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.myImageViewText)).getText().toString().contains(title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void aTileThePlayersPanelADownloadAndAStickysCloseAreShownAndWork() throws Exception {
        HomeActivity home = HomeActivityTest.launch();
        tap(tile(home, "Politics").findViewById(R.id.imageView4));
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Politics", list.getStringExtra("title"));

        // an album playing: home's panel opens from its opener, with its controls apart; audio_min hides it, the opener stays
        ServiceController<AudioService> player = AudioPlayerFragmentTest.playTheMultimediaAlbum(home);
        try {
            View panel = home.findViewById(R.id.audio_container);
            assertTrue("the opener shows", Backend.await(() -> panel.findViewById(R.id.opener) != null && panel.findViewById(R.id.opener).isShown(), 5_000));
            View parent = panel.findViewById(R.id.parent);
            assertEquals(View.GONE, parent.getVisibility());
            tap(panel.findViewById(R.id.opener));
            assertTrue("the panel opens", Backend.await(() -> parent.isShown() && parent.getWidth() > panel.getWidth() / 2, 3_000));
            apart(panel, R.id.opener, R.id.icon, R.id.title, R.id.count, R.id.audio_min, R.id.audio_close, R.id.progressBar,
                    R.id.prev, R.id.play, R.id.next, R.id.textDuration, R.id.textBufferDuration);
            tap(panel.findViewById(R.id.audio_min));
            assertTrue("audio_min hides the panel", Backend.await(() -> parent.getVisibility() == View.GONE, 3_000));
            assertTrue(panel.findViewById(R.id.opener).isShown());
        } finally {
            player.destroy();
        }

        // a news detail's sticky ad, once the ad SDK is up: its close hides the ad
        SdkRun.startReady("zone-native-news");
        server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1001", JsonParser.parseString(
                "{\"items\":[],\"sticky\":{\"type\":\"sticky\",\"placementId\":\"zone-native-news\",\"provider\":\"tapsell\"}}"));
        NewsDetailActivityNew news = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new Intent(app, NewsDetailActivityNew.class).putExtra("key", "1001").putExtra("category", "1").putExtra("position", 0)).setup().get();
        View sticky = news.findViewById(R.id.tapsell_native_ad_sticky);
        assertTrue("the sticky ad shows", Backend.await(() -> sticky.isShown() && sticky.findViewById(R.id.txt_headline) != null
                && ((TextView) sticky.findViewById(R.id.txt_headline)).getText().length() > 0, 20_000));
        tap(sticky.findViewById(R.id.btn_close));
        assertEquals(View.GONE, sticky.getVisibility());

        // a media story's detail: the toolbar's download starts the download
        NewsDetailActivityNew media = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new Intent(app, NewsDetailActivityNew.class).putExtra("key", "1025").putExtra("category", "30")).setup().get();
        View download = media.findViewById(R.id.toolbar_ly_download);
        assertTrue("the download is offered", Backend.await(download::isShown, 15_000));
        tap(download);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
    }

    private View commentRow(ShekarestanDetailActivity post, String body) {
        RecyclerView comments = post.findViewById(R.id.act_newsdetail_comment_recycleview);
        View[] row = new View[1];
        assertTrue("the comment " + body, Backend.await(() -> comments.getAdapter() != null && (row[0] = Community.row(comments, body)) != null, 20_000));
        return row[0];
    }

    @Test
    public void aRepliesInputACommentsDeleteEditProfileSignOutAndChooseTeamAreShownAndWork() throws Exception {
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if ("1001".equals(u.getAsJsonObject().get("ID").getAsString())) u.getAsJsonObject().addProperty("UserName", "sara_a");
        }
        Backend.signIn(server, "1001");

        // Reply on a comment of a post, the reply typed and sent
        ShekarestanDetailActivity post = Robolectric.buildActivity(ShekarestanDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://beta.example/p?id=1032")).setClass(app, ShekarestanDetailActivity.class)).setup().get();
        tap(commentRow(post, "Ha ha!").findViewById(R.id.ly_com_item_btnReplay));
        EditText input = post.findViewById(R.id.act_newsdetail_comment_etxt);
        tap(input);
        input.setText("Thanks, nima");
        tap(post.findViewById(R.id.act_newsdetail_comment_btn_send));
        assertTrue("the reply is stored", Backend.await(() -> Community.comment(server, "Thanks, nima") != null, 20_000));
        assertEquals(5008, Community.comment(server, "Thanks, nima").get("ParentID").getAsInt());

        // my post opened from my sends: a comment's delete, confirmed, removes it
        Backend.rearmClicks();
        ShekarestanDetailActivity mine = Robolectric.buildActivity(ShekarestanDetailActivity.class, new Intent(app, ShekarestanDetailActivity.class)
                .putExtra("key", "1032").putExtra("isFromUserSend", true).putExtra("category", "31")).setup().get();
        tap(commentRow(mine, "Ha ha!").findViewById(R.id.ly_com_item_delete));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue("the server drops it", Backend.await(() -> Community.comment(server, "Ha ha!") == null, 20_000));
        RecyclerView myComments = mine.findViewById(R.id.act_newsdetail_comment_recycleview);
        assertTrue("the row goes", Backend.await(() -> myComments.getAdapter().getItemCount() == 0, 20_000));

        // edit profile: the other gender, saved
        EditProfileNewActivity edit = Robolectric.buildActivity(EditProfileNewActivity.class, new Intent(app, EditProfileNewActivity.class)).setup().get();
        tap(edit.findViewById(R.id.rbMan));
        tap(edit.findViewById(R.id.txtNext));
        assertTrue("saved, the edit screen closes", Backend.await(edit::isFinishing, 20_000));
        assertTrue("the server has the gender", server.state.getAsJsonArray("users").toString().contains("\"Sex\":\"1\""));

        // the profile's Sign out, confirmed in its dialog
        ProfileNewActivity profile = Robolectric.buildActivity(ProfileNewActivity.class).setup().get();
        tap(profile.findViewById(R.id.layoutExit));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(profile.isFinishing());
        assertFalse("signed out", new UserSession(app).isLoggedIn());

        // a signed-in reader with no favourite team: choose-team opens the team choice
        Backend.signIn(server, "1001");
        app.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putString("PID", "1001").commit();
        UserSession.putIntPref(app, "TeamID1", 0);
        ScoreCommentActivity scores = Robolectric.buildActivity(ScoreCommentActivity.class,
                new Intent(app, ScoreCommentActivity.class).putExtra("key", 7009)).setup().get();
        View choose = scores.findViewById(R.id.txtChooseTeam);
        assertNotNull(choose);
        assertTrue(Backend.await(choose::isShown, 10_000));
        tap(choose);
        assertEquals(ChooseTeamFavActivity.class.getName(), shadowOf(scores).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
