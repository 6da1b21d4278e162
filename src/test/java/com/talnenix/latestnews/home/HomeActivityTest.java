package com.talnenix.latestnews.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.talnenix.latestnews.weather.WeatherActivity;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.stub.BackendServer;
import com.talnenix.latestnews.db.TblTiles;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home screen beyond its tile grid: tile routing, the ticker, the drawer, double back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        TblTiles.DeleteAll();   // the tile table outlives a test: HomeActivity.sharedState is static
        // past the first run: no changelog, no forced login screen
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                .edit().putBoolean("preference_whatsnew", false).commit();
    }

    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.grid);
        assertTrue("tiles arrive", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        return home;
    }

    /** Clicks the tile with this title the way the user does: on its bound picture. */
    static void clickTile(HomeActivity home, String title) {
        RecyclerView grid = home.findViewById(R.id.grid);
        TileAdapter adapter = (TileAdapter) grid.getAdapter();
        int pos = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (pos < 0 && title.equals(items(adapter).get(i).getTitle())) pos = i;
        }
        assertTrue("tile " + title, pos >= 0);
        grid.scrollToPosition(pos);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        TileAdapter.TileViewHolder vh = (TileAdapter.TileViewHolder) grid.findViewHolderForAdapterPosition(pos);
        assertNotNull("tile " + title + " is bound", vh);
        (vh.imageView4.getVisibility() == View.VISIBLE ? vh.imageView4 : vh.flipper).performClick();
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<TileItem> items(TileAdapter adapter) {
        try {
            java.lang.reflect.Field f = TileAdapter.class.getDeclaredField("items");
            f.setAccessible(true);
            return (java.util.List<TileItem>) f.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tileClicksOpenTheirScreensWithExtras() {
        HomeActivity home = launch();
        ShadowActivity sh = shadowOf(home);

        sh.clearNextStartedActivities();   // the POST_NOTIFICATIONS request
        clickTile(home, "Politics");
        Intent list = sh.getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("key"));
        assertEquals("Politics", list.getStringExtra("title"));
        assertEquals("1", list.getStringExtra("listtype"));
        assertEquals("0", list.getStringExtra("defaultsubcategory"));

        clickTile(home, "About us");
        Intent about = sh.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("20", about.getStringExtra("key"));

        // needAuth while logged out: the login screen instead of the tile's own
        clickTile(home, "For you");
        assertEquals(UserLoginActivity.class.getName(), sh.getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void tickerShowsBreakingNewsAndOpensTheList() {
        HomeActivity home = launch();
        TextView ticker = home.findViewById(R.id.layout_subtitle_txt_subtitle);
        assertTrue("ticker text", Backend.await(() -> ticker.getText().toString().contains("Parliament passes the new budget bill"), 15_000));
        assertTrue(server.count("/url_get_subtitle") > 0);

        shadowOf(home).clearNextStartedActivities();   // the POST_NOTIFICATIONS request
        home.findViewById(R.id.layout_subtitle_rl_subtitle).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("-2", i.getStringExtra("key"));
        assertEquals("1", i.getStringExtra("listtype"));
        assertEquals("0", i.getStringExtra("Ads"));
    }

    @Test
    public void optionsButtonOpensTheDrawerAndBackClosesIt() {
        HomeActivity home = launch();
        home.findViewById(R.id.options).performClick();
        // the drawer slides in as it is drawn
        Backend.await(() -> { home.drawerLayout.computeScroll(); return home.drawerLayout.isDrawerOpen(GravityCompat.END); }, 500);
        assertTrue("drawer visible " + home.drawerLayout.isDrawerVisible(GravityCompat.END) + " width " + home.drawerLayout.getWidth(),
                home.drawerLayout.isDrawerOpen(GravityCompat.END));
        home.onBackPressed();
        Backend.await(() -> { home.drawerLayout.computeScroll(); return !home.drawerLayout.isDrawerOpen(GravityCompat.END); }, 500);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.END));
        assertFalse(home.isFinishing());
    }

    @Test
    public void doubleBackExits() {
        HomeActivity home = launch();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.back), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void noDragWhileLoggedOut() {
        HomeActivity home = launch();
        RecyclerView grid = home.findViewById(R.id.grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        try {
            java.lang.reflect.Field f = HomeActivity.class.getDeclaredField("swipeCallback");
            f.setAccessible(true);
            assertEquals(0, ((TileDragCallback) f.get(home)).getMovementFlags(grid, grid.findViewHolderForAdapterPosition(1)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void weatherChipShowsTheDegreeAndOpensTheWeatherScreen() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        prefs.edit().putString("citycode", "112931").commit();
        HomeActivity home = launch();
        TextView degree = home.findViewById(R.id.layout_subtitle_txt_degree);
        assertTrue("degree shown", Backend.await(() -> "15".equals(degree.getText().toString()), 15_000));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/url_get_city_weather")
                && "112931".equals(r.param("id")) && "0".equals(r.param("forecast"))));

        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.layout_subtitle_weather).performClick();
        ShadowActivity.IntentForResult w = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WeatherActivity.class.getName(), w.intent.getComponent().getClassName());
        assertEquals(469, w.requestCode);
        assertNotNull(w.intent.getSerializableExtra("item"));
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
    }

    @Test
    public void clusterLookupStoresTheNewsListPath() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("sharepergid", "client-t3").commit();
        launch();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        assertTrue("newsListPath stored", Backend.await(() -> "api/news/list".equals(prefs.getString("newsListPath", null)), 15_000));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/cluster") && "client-t3".equals(r.param("clientId"))));
        assertEquals("general", prefs.getString("ClusterLabel", null));
    }
}
