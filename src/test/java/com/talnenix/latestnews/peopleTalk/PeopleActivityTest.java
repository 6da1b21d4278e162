/*
 * Checks the people's words screen from two entries. From a home tile, the list loads and a row or
 * the action button starts another screen. From a plain-text SEND intent, the screen goes straight
 * to the comment screen with the shared text. Both run signed in as 1001 against a reset server,
 * and rows are found and waited for through the Community helpers.
 */
package com.talnenix.latestnews.peopleTalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** People's words from its home tile and from a SEND intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class PeopleActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
        Backend.signIn(server, "1001");
    }

    @Test
    public void tileListsTheWordsOpensOneAndStartsATalk() {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), PeopleActivity.class)
                .putExtra("key", "32").putExtra("title", "People's words").putExtra("listtype", "10").putExtra("defaultsubcategory", "0");
        PeopleActivity a = Robolectric.buildActivity(PeopleActivity.class, tile).setup().get();
        // awaitList returns the list once it exists; the row text is then waited for on its own,
        // with the list's texts as the failure message.
        RecyclerView list = Community.awaitList(a.getWindow().getDecorView());
        assertNotNull("the words show: " + server.requests, list);
        assertTrue(Community.texts(list).toString(), Backend.await(() -> Community.listShows(list, "Thanks to the city"), 30_000));
        // The row for Thanks to the city opens ShekarestanDetailActivity keyed 1028.
        Community.row(list, "Thanks to the city").performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShekarestanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1028", detail.getStringExtra("key"));

        a.findViewById(R.id.action_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentSendActivity.class.getName(), next.getComponent().getClassName());
        // The action button starts CommentSendActivity with an empty id and cat 32, the key the
        // tile passed.
        assertEquals("", next.getStringExtra("id"));
        assertEquals("32", next.getStringExtra("cat"));
    }

    @Test
    public void sharedTextStartsATalkWithIt() {
        // No tile extras are set here; the SEND intent alone must lead to CommentSendActivity.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Heard on the radio")
                .setClass(RuntimeEnvironment.getApplication(), PeopleActivity.class);
        PeopleActivity a = Robolectric.buildActivity(PeopleActivity.class, send).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentSendActivity.class.getName(), next.getComponent().getClassName());
        // The shared text passes through as sharedText, and cat is still 32 although no key extra
        // was given.
        assertEquals("Heard on the radio", next.getStringExtra("sharedText"));
        assertEquals("32", next.getStringExtra("cat"));
    }
}
