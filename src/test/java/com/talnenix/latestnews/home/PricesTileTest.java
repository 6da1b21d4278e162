/*
 * Drives the prices tile end to end under Robolectric. A click on the home screen's tile must
 * start the prices activity, which is then built from that same captured intent so its title, web
 * page and error view can be checked. The test starts from a reset stub server and an empty tile
 * table, with the what's-new flag stored as false. The offline case is made by removing the active
 * network before pressing refresh.
 */
package com.talnenix.latestnews.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.LatestPricesActivity;
import com.talnenix.latestnews.db.TblTiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prices tile: its page under the tile's title, refresh, and the offline message. */
@RunWith(RobolectricTestRunner.class)
public class PricesTileTest {

    @Before
    public void setUp() throws Exception {
        // Reset the shared stub server and delete stored tiles, so the home screen builds its
        // tiles from the server's default state and not from rows left by an earlier test.
        Backend.server().reset();
        TblTiles.DeleteAll();
        // Stores false under the what's-new key. commit() writes synchronously, so the value is in
        // place before the home screen is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                .edit().putBoolean("preference_whatsnew", false).commit();
    }

    @Test
    public void pricesTileOpensItsPageAndShowsTheErrorOffline() {
        HomeActivity home = HomeActivityTest.launch();
        // Drops the intents started while the home screen launched, so the next started activity
        // is the one started by the tile click.
        shadowOf(home).clearNextStartedActivities();
        HomeActivityTest.clickTile(home, "Latest prices");
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(LatestPricesActivity.class.getName(), i.getComponent().getClassName());

        // Building the activity from the captured intent passes on the tile's extras, which is
        // where the title checked next comes from.
        LatestPricesActivity prices = Robolectric.buildActivity(LatestPricesActivity.class, i).setup().get();
        assertEquals("Latest prices", ((TextView) prices.findViewById(R.id.title)).getText().toString());
        WebView web = prices.findViewById(R.id.latestPricesWeb);
        assertEquals("https://www.newsportal.example/latest_prices", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, prices.findViewById(R.id.latestPricesError).getVisibility());

        // With no active network, a refresh must show the error view and hide the web view instead
        // of loading the page.
        shadowOf((ConnectivityManager) prices.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prices.findViewById(R.id.refresh).performClick();
        assertEquals(View.VISIBLE, prices.findViewById(R.id.latestPricesError).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        prices.findViewById(R.id.backbtn).performClick();
        assertTrue(prices.isFinishing());
    }
}
