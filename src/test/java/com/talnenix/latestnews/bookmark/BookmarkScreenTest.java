/*
 * Bookmarks a row in the people's-words section and checks that it then appears on the saved-news
 * screen. setUp resets the shared server and signs in user 1001. The test taps the row's bookmark
 * icon and waits until the server lists id 1028 under that user. It then taps the section's
 * saved-news view and builds BookmarkNewActivity from the captured intent. awaitRow finds the
 * visible main list, forces a 1080 by 4000 layout and polls until the titled row appears, using
 * row and find as plain lookups.
 */
package com.talnenix.latestnews.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.peopleTalk.PeopleActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A row bookmarked in a section list shows on that section's saved-news screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
    }

    static View row(RecyclerView list, String text) {
        // Scans only laid-out children, so a row not yet laid out is not found. It returns the
        // first exact title match, or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.gna_txt_title);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static RecyclerView awaitRow(android.app.Activity a, String text) {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the row shows: " + text, Backend.await(() -> {
            // The list is looked up again on each poll, since it may not exist yet while the
            // screen is still loading.
            list[0] = find(a.getWindow().getDecorView());
            if (list[0] == null) return false;
            // Exact specs force a measure and layout, so newly bound rows become children before
            // the title scan.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 4000);
            return row(list[0], text) != null;
        }, 20_000));
        return list[0];
    }

    static RecyclerView find(View v) {
        // Depth-first search: the first shown list with the main list id wins, and hidden ones are
        // skipped.
        if (v instanceof RecyclerView && v.getId() == R.id.generalfragment_recycler && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void aBookmarkedRowShowsOnTheSavedNewsScreen() {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), PeopleActivity.class).putExtra("key", "32")
                .putExtra("title", "People's words").putExtra("listtype", "10").putExtra("defaultsubcategory", "0");
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class, tile).setup().get();
        RecyclerView list = awaitRow(people, "Thanks to the city's park workers");
        row(list, "Thanks to the city's park workers").findViewById(R.id.gna_img_bookmark).performClick();
        // has guards against the missing key before the array is read, and the quoted id means
        // 1028 only matches as a whole value.
        assertTrue("the server keeps the bookmark", Backend.await(() -> server.state.getAsJsonObject("bookmarks").has("1001")
                && server.state.getAsJsonObject("bookmarks").getAsJsonArray("1001").toString().contains("\"1028\""), 20_000));

        people.findViewById(R.id.bookmark_subject).performClick();
        Intent next = shadowOf(people).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BookmarkNewActivity.class.getName(), next.getComponent().getClassName());
        BookmarkNewActivity saved = Robolectric.buildActivity(BookmarkNewActivity.class, next).setup().get();
        RecyclerView savedList = awaitRow(saved, "Thanks to the city's park workers");
        // Exactly one saved item with the empty page hidden shows the saved screen holds just this
        // bookmark.
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals(View.GONE, saved.findViewById(R.id.nodata_page).getVisibility());
    }
}
