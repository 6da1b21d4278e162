/*
 * Checks how the post section opens under Robolectric: from its home tile, from shared text, and
 * in response to EventBus events. Each test runs the activity through setup, signed in as user
 * "1001" against a reset backend server. It then inspects views or the intent the screen starts,
 * which Robolectric records rather than launches. The last test also reads static flags on
 * AppContext and HomeActivity that the recreate event sets.
 */
package com.talnenix.latestnews.shekarestan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import app.download.EnabledFlag;
import app.download.FixedCodeProvider;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.home.HomeActivity;
import org.greenrobot.eventbus.EventBus;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The post section from its home tile and from a SEND intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ShekarestanTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // Reset before each test so that every test starts from the same server.state.
        server.reset();
        Backend.rearmClicks();
        Backend.signIn(server, "1001");
    }

    @Test
    public void tileShowsFourTabsWithPostsAndNewPostOpensTheComposer() {
        // The extras TileAdapter puts for the Shekarestan tile (a forum tile).
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), ShekarestanActivity.class)
                .putExtra("forumId", 2).putExtra("forumTitle", "Readers' forum").putExtra("key", "31")
                .putExtra("title", "Shekarestan").putExtra("listtype", "9").putExtra("defaultsubcategory", "0");
        ShekarestanActivity a = Robolectric.buildActivity(ShekarestanActivity.class, tile).setup().get();
        SmartTabLayout tabs = a.findViewById(R.id.stl);
        // Tabs are checked by their label text: most commented at index 0 and subjects at index 3.
        assertEquals(a.getString(R.string.str_tab_shek_mostcomment), ((TextView) tabs.getTabAt(0).findViewById(R.id.txt)).getText().toString());
        assertEquals(a.getString(R.string.str_tab_shek_subjects), ((TextView) tabs.getTabAt(3).findViewById(R.id.txt)).getText().toString());
        tabs.getTabAt(0).performClick();
        RecyclerView list = Community.awaitList(a.getWindow().getDecorView());
        assertNotNull("the posts show: " + server.requests, list);
        // The post title may bind late, so listShows is polled for up to 30 seconds; the failure
        // message lists the texts the list showed when the wait began.
        assertTrue(Community.texts(list).toString(), Backend.await(() -> Community.listShows(list, "A joke about the traffic"), 30_000));

        a.findViewById(R.id.action_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentSendActivity.class.getName(), next.getComponent().getClassName());
        // The new-post button must start the composer with the tile key "31" as both id and cat,
        // together with the forumId, and with the forumTitle extra passed on as tileTitle.
        assertEquals("31", next.getStringExtra("id"));
        assertEquals("31", next.getStringExtra("cat"));
        assertEquals(2, next.getIntExtra("forumId", 0));
        assertEquals("Readers' forum", next.getStringExtra("tileTitle"));
    }

    @Test
    public void sharedTextOpensTheComposerWithIt() {
        // A SEND intent carries no tile extras, yet the composer must still receive "31" as its
        // id; the shared text must arrive as sharedText.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A line worth sharing")
                .setClass(RuntimeEnvironment.getApplication(), ShekarestanActivity.class);
        ShekarestanActivity a = Robolectric.buildActivity(ShekarestanActivity.class, send).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentSendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A line worth sharing", next.getStringExtra("sharedText"));
        assertEquals("31", next.getStringExtra("id"));
    }

    @Test
    public void scrollFlagsTogglesTheNewPostButtonAndCode321RecreatesTheScreen() {
        // Built with only the key and listtype extras; the controller is kept so that the test can
        // pause, stop and start the activity later.
        org.robolectric.android.controller.ActivityController<ShekarestanActivity> c = Robolectric.buildActivity(ShekarestanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShekarestanActivity.class).putExtra("key", "31").putExtra("listtype", "9")).setup();
        android.view.View fab = c.get().findViewById(R.id.action_button);
        // EnabledFlag(true) on the default EventBus must hide the new-post button, and
        // EnabledFlag(false) must show it again, each within 5 seconds.
        EventBus.getDefault().post(new EnabledFlag(true));
        assertTrue("scrolling down hides it", Backend.await(() -> fab.getVisibility() != android.view.View.VISIBLE, 5_000));
        EventBus.getDefault().post(new EnabledFlag(false));
        assertTrue("scrolling up shows it", Backend.await(() -> fab.getVisibility() == android.view.View.VISIBLE, 5_000));

        // The event must set the static AppContext.needsRecreate at once; the later pause, stop
        // and start must clear it and set HomeActivity.pendingRecreate.
        EventBus.getDefault().post(new FixedCodeProvider(321));
        assertTrue(AppContext.needsRecreate);
        c.pause().stop().start();
        assertFalse("the next start recreates the screen", AppContext.needsRecreate);
        assertTrue(HomeActivity.pendingRecreate);
    }
}
