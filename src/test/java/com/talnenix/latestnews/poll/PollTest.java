/*
 * Tests the poll screen, both from a Politics list row and by direct intent, checking the vote
 * counts kept per option in server.state. count() looks up one option's count across all polls and
 * questions. The first test moves news 1034 into sub list 102, opens the tile, taps the poll row
 * and votes on both questions in turn. It checks that each vote adds one to its own option only.
 * The second test opens a closed poll and expects results shown with no vote button.
 */
package com.talnenix.latestnews.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A poll row of a news list opens the poll; the vote of each of its questions is counted; a closed poll takes no vote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class PollTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
    }

    /**
     * Option ids are searched across every poll and question; -1 means the id is absent, which
     * makes any count comparison fail.
     */
    private int count(int optionId) {
        for (JsonElement p : server.state.getAsJsonArray("polls")) for (JsonElement q : p.getAsJsonObject().getAsJsonArray("questions"))
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject op = o.getAsJsonObject();
                if (op.get("id").getAsInt() == optionId) return op.get("count").getAsInt();
            }
        return -1;
    }

    private static PollDetailActivity open(Intent i) {
        return Robolectric.buildActivity(PollDetailActivity.class, i).setup().get();
    }

    @Test
    public void pollRowOpensThePollAndTheVoteIsCounted() {
        // The poll item sits in the list the Politics tile opens on (its default sub list).
        server.state.getAsJsonArray("news").forEach(n -> {
            // The edit is made in server.state before the screen starts, so the first list request
            // already sees 1034 in sub list 102.
            if (n.getAsJsonObject().get("id").getAsInt() == 1034) n.getAsJsonObject().addProperty("sub_cat", 102);
        });
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), DefaultActivity.class)
                .putExtra("key", "1").putExtra("title", "Politics").putExtra("listtype", "1").putExtra("defaultsubcategory", "0");
        DefaultActivity list = Robolectric.buildActivity(DefaultActivity.class, tile).setup().get();
        RecyclerView rows = Community.awaitNewsList(list.getWindow().getDecorView());
        assertNotNull(rows);
        View row = Community.row(rows, "Weekly poll: public transport");
        assertNotNull(row);
        // The row shows the poll's question as well as its title.
        assertTrue(Community.shows(row, "How do you get to work?"));
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PollDetailActivity.class.getName(), next.getComponent().getClassName());
        // BundleInt carries 1, not the news id 1034.
        assertEquals(1, next.getIntExtra("BundleInt", 0));

        PollDetailActivity a = open(next);
        TextView title = a.findViewById(R.id.pollTitle);
        assertTrue(Backend.await(() -> "Weekly poll: public transport".equals(title.getText().toString()), 20_000));
        // Counts for options 112 and 122 are taken before voting so the checks are relative.
        int bus = count(112);
        int no = count(122);
        ((RadioButton) a.findViewById(112)).setChecked(true);
        a.findViewById(R.id.pollVote).performClick();
        assertTrue(Backend.await(() -> count(112) == bus + 1, 20_000));
        assertTrue(Backend.await(() -> a.getString(R.string.news_poll_voted).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // After a vote, the answered question's option labels show a percentage.
        assertTrue(((RadioButton) a.findViewById(112)).getText().toString().contains("%"));
        // The second question stays open until it is answered in its turn.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pollVote).getVisibility());
        // Clears the first vote's toast before the second vote.
        ShadowToast.reset();
        ((RadioButton) a.findViewById(122)).setChecked(true);
        a.findViewById(R.id.pollVote).performClick();
        // The second vote adds one to option 122, and with no question left open the vote button
        // goes to GONE.
        assertTrue(Backend.await(() -> count(122) == no + 1 && a.findViewById(R.id.pollVote).getVisibility() == View.GONE, 20_000));
        assertEquals("the first answer is not sent again", bus + 1, count(112));
        assertTrue(((RadioButton) a.findViewById(122)).getText().toString().contains("%"));
    }

    @Test
    public void aClosedPollShowsItsResultsAndTakesNoVote() {
        // Opened straight from an intent with BundleInt 2 and BundleInt2 3, with no list row
        // involved.
        PollDetailActivity a = open(new Intent(RuntimeEnvironment.getApplication(), PollDetailActivity.class)
                .putExtra("BundleInt", 2).putExtra("BundleInt2", 3));
        TextView title = a.findViewById(R.id.pollTitle);
        assertTrue(Backend.await(() -> "Player of the month".equals(title.getText().toString()), 20_000));
        // A closed poll hides the vote button from the start and already shows percentages on its
        // options, as option 211 does.
        assertEquals(View.GONE, a.findViewById(R.id.pollVote).getVisibility());
        assertTrue(((RadioButton) a.findViewById(211)).getText().toString().contains("%"));
    }
}
