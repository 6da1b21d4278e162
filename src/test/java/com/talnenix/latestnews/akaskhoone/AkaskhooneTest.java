/*
 * Exercises the photo-house screen as opened from its home tile, with key 35 and list type 3.
 * Before each test, setUp resets the shared server, calls Backend.rearmClicks and signs in user
 * 1002, and open builds the activity from the tile intent. The tests check the third tab's label
 * and that tapping a picture row starts the news detail for key 1021 in category 35. They also
 * check that a report for item 1023 is stored and a second attempt is refused with a toast, and
 * that the contact view starts AkasSendActivity with the isAkaskhooone flag.
 */
package com.talnenix.latestnews.akaskhoone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.AkasSendActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo house from its home tile: three tabs, a tap opens the picture's news, a report, the contact form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class AkaskhooneTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        Backend.rearmClicks();
        // Signs in before any activity is built, so the screen starts with a signed-in user.
        Backend.signIn(server, "1002");
    }

    private AkaskhooneActivity open() {
        // These are the extras a home tile passes; key 35 comes back as the category of the detail
        // intent in the first test.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), AkaskhooneActivity.class)
                .putExtra("key", "35").putExtra("title", "Photo house").putExtra("listtype", "3").putExtra("defaultsubcategory", "0");
        return Robolectric.buildActivity(AkaskhooneActivity.class, tile).setup().get();
    }

    @Test
    public void tileShowsThreeTabsOfPicturesAndATapOpensOne() {
        AkaskhooneActivity a = open();
        SmartTabLayout tabs = a.findViewById(R.id.stl);
        // Index 2 is the third tab, which carries the new-items label.
        assertEquals(a.getString(R.string.str_tab_new), ((TextView) tabs.getTabAt(2).findViewById(R.id.txt)).getText().toString());
        RecyclerView list = Community.awaitList(a.getWindow().getDecorView());
        // Community.awaitList gives null if the list never shows; the message then lists what the
        // server was asked.
        assertNotNull("pictures show: " + server.requests, list);
        assertTrue(Community.texts(list).toString(), Community.listShows(list, "Autumn in the northern forests"));
        Community.row(list, "Autumn in the northern forests").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1021", next.getStringExtra("key"));
        assertEquals("35", next.getStringExtra("category"));
    }

    @Test
    public void aPictureIsReportedOnce() {
        AkaskhooneActivity a = open();
        RecyclerView list = Community.awaitList(a.getWindow().getDecorView());
        assertNotNull(list);
        // This row's more button opens a confirmation dialog, and its positive button sends the
        // report.
        Community.row(list, "Snow in the capital").findViewById(R.id.gna_img_more).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("the report reaches the server: " + server.requests,
                Backend.await(() -> server.state.getAsJsonArray("reports").toString().contains("1023"), 20_000));
        // Both waits allow 20 seconds, since the report and its confirmation toast arrive
        // asynchronously.
        assertTrue("the app is told it is filed", Backend.await(() -> a.getString(R.string.str_send_forecast_success).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // A second tap on the same row must show the refusal toast at once, with no dialog to
        // confirm.
        Community.row(list, "Snow in the capital").findViewById(R.id.gna_img_more).performClick();
        assertEquals(a.getString(R.string.reportAkas_not_accepted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensThePhotoReportForm() {
        AkaskhooneActivity a = open();
        a.findViewById(R.id.contactus).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AkasSendActivity.class.getName(), next.getComponent().getClassName());
        // The false default means a missing extra fails the check.
        assertTrue(next.getBooleanExtra("isAkaskhooone", false));
    }
}
