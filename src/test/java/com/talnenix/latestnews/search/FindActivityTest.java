/*
 * Tests FindActivity opened from the post section and opened directly. setUp adds twelve posts,
 * copied from news item 1032, whose titles end in the Arabic spelling of the name. The main test
 * types the Persian spelling and checks that the request carries the Arabic one along with the
 * section's category. It then pages until the oldest post shows and opens the newest one. The
 * other tests cover a tag passed with no category and a launch with no extras at all.
 */
package com.talnenix.latestnews.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.latestnews.shekarestan.ShekarestanActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search from the post section: the Persian yeh sent as the Arabic one, paging, a tap; and search without a category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class FindActivityTest {
    /**
     * The two constants differ only in their last code point, which the names call the Arabic and
     * the Persian form.
     */
    private static final String ARABIC_ALI = "\u0639\u0644\u064a";
    private static final String PERSIAN_ALI = "\u0639\u0644\u06cc";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
        // Twelve posts that name Ali (spelled with the Arabic yeh, as the server stores it).
        JsonObject model = null;
        // If news item 1032 is missing, model stays null and the copy loop fails.
        for (JsonElement n : server.state.getAsJsonArray("news")) if (n.getAsJsonObject().get("id").getAsInt() == 1032) model = n.getAsJsonObject();
        // The copies get ids 2101 to 2112 and publish dates whose day equals i, so "Post 12" is
        // the newest.
        for (int i = 1; i <= 12; i++) {
            JsonObject n = model.deepCopy();
            n.addProperty("id", 2100 + i);
            n.addProperty("title", "Post " + i + " by " + ARABIC_ALI);
            n.addProperty("publish_date", String.format("2026-12-%02d", i));
            server.state.getAsJsonArray("news").add(n);
        }
    }

    @Test
    public void searchFromThePostSectionPagesAndOpensAPost() {
        ShekarestanActivity section = Robolectric.buildActivity(ShekarestanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShekarestanActivity.class).putExtra("key", "31").putExtra("listtype", "9")).setup().get();
        section.findViewById(R.id.search).performClick();
        Intent search = shadowOf(section).getNextStartedActivity();
        assertEquals(FindActivity.class.getName(), search.getComponent().getClassName());
        // The search button passes the section's key on as the "Cat" extra.
        assertEquals("31", search.getStringExtra("Cat"));

        FindActivity a = Robolectric.buildActivity(FindActivity.class, search).setup().get();
        EditText box = a.findViewById(R.id.search_activity_txt_tag);
        box.setText(PERSIAN_ALI);
        // Firing the search action on the box starts the search without a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = a.findViewById(R.id.search_activity_recycler);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() >= 10, 30_000));
        // The typed Persian form must reach the server as the Arabic form, and the category goes
        // as TileId.
        assertTrue(server.requests.stream().anyMatch(r -> ARABIC_ALI.equals(r.param("term")) && "31".equals(r.param("TileId"))));

        // The trailing " by" keeps "Post 1 by" from matching "Post 10 by", so only the oldest copy
        // ends the wait.
        assertTrue("paging reaches the last posts", Backend.await(() -> Community.listShows(list, "Post 1 by"), 30_000));
        // Reaching it takes a second request with Index=2.
        assertTrue(server.requests.stream().anyMatch(r -> ARABIC_ALI.equals(r.param("term")) && "2".equals(r.param("Index"))));
        Community.row(list, "Post 12 by").performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShekarestanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping "Post 12" opens the detail screen with key "2112", that is 2100 + 12.
        assertEquals("2112", detail.getStringExtra("key"));
    }

    @Test
    public void aTagWithoutACategoryIsSearchedAtOnce() {
        // A tag with no category is searched as soon as the screen starts, with no typing.
        FindActivity a = Robolectric.buildActivity(FindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindActivity.class).putExtra("tag", PERSIAN_ALI)).setup().get();
        RecyclerView list = a.findViewById(R.id.search_activity_recycler);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() >= 10, 30_000));
    }

    @Test
    public void withoutExtrasTheEmptyPageCloses() {
        FindActivity a = Robolectric.buildActivity(FindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindActivity.class)).setup().get();
        // With no extras, the refresh button closes the screen.
        a.findViewById(R.id.refreshbtn).performClick();
        assertTrue(a.isFinishing());
    }
}
