/*
 * Opens the launcher intent against a freshly reset stub and waits for the splash screen to start
 * HomeActivity. It then builds home from that same intent and waits for the tile grid's adapter to
 * have items. The test lays the grid out by hand at 1080x1920 px and collects the text of every
 * TextView in it. It passes when one of those texts contains the title of the tile with the lowest
 * priority value in the stub's tiles.
 */
package com.talnenix.latestnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.talnenix.latestnews.checkUpdate.CheckForUpdateActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.stub.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher leads to the home screen, which shows the tiles the server sends. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithTheServersTiles() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        CheckForUpdateActivity splash = Robolectric.buildActivity(CheckForUpdateActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent[] next = new Intent[1];
        // Polls the started-activities queue for up to 20 s, since the splash moves on
        // asynchronously.
        assertTrue(Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20_000));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        RecyclerView grid = home.findViewById(R.id.grid);
        // Counts the adapter's items, which exist before any rows are laid out.
        assertTrue("tiles arrive", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        // Confirms that the tiles came from a request to the stub.
        assertTrue(server.count("/api/tiles") > 0);
        // Measuring and laying out explicitly creates the rows at full screen size, so their texts
        // can be collected.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        texts(grid, shown);
        String first = null;
        int best = Integer.MAX_VALUE;
        for (JsonElement t : server.state.getAsJsonArray("tiles")) {
            int p = t.getAsJsonObject().get("priority").getAsInt();
            // The strict < keeps the first tile among those that share the lowest priority.
            if (p < best) { best = p; first = t.getAsJsonObject().get("title").getAsString(); }
        }
        // An effectively final copy, so that the lambda below can capture it.
        String expected = first;
        assertTrue("the first tile's title shows: " + shown, shown.stream().anyMatch(s -> s.contains(expected)));
    }

    /**
     * Walks the tree depth-first and adds the text of every TextView, whether it is visible or
     * not.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
