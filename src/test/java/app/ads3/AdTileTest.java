/*
 * Checks a native ad tile on the home grid against BackendServer under Robolectric. withAdTile
 * empties the server state and the local tile table, turns off what's-new and appends one ad tile
 * to the server's tiles. The two report tests call start first, which writes an SDK config into
 * the SDK store and starts the SDK for the tile's zone, and only then build home. homeShowsAd and
 * adTile lay the grid out and read the ad container of the holder at position 0. reported scans
 * the reports the server has received, and every check is polled through Backend.await with a time
 * limit.
 */
package app.ads3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.home.TileAdapter;
import com.talnenix.stub.BackendServer;
import ir.tapsell.SdkRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad tile on home: a native ad from the mediation SDK's Legacy network, shown in the tile, its reports posted. */
@RunWith(RobolectricTestRunner.class)
public class AdTileTest {
    /**
     * Replaced in setUp before every test; its state JSON holds the tiles home loads and the
     * reports the SDK posts.
     */
    private BackendServer server;
    /**
     * Set only by start, so it stays null in yektanetTileShowsAdiveryAd, which never starts the
     * SDK.
     */
    private SdkRun sdk;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a reset server that has the seeded
        // tiles plus this one ad tile.
        server = withAdTile();
    }

    /** A fresh stand-in whose tiles end with a Tapsell native ad tile, and a home that shows no what's-new. */
    public static BackendServer withAdTile() throws Exception {
        // Backend.server also clears what earlier tests in this JVM left behind (the ButterKnife
        // click guard, EventBus subscribers, FileProvider roots) before it returns the shared
        // server.
        BackendServer server = Backend.server();
        server.reset();
        // The local tile table is emptied as well, so no tile rows stored by an earlier test are
        // left on the device.
        TblTiles.DeleteAll();
        // commit, unlike apply, writes the preference at once, before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE)
                .edit().putBoolean("preference_whatsnew", false).commit();
        // The ad tile is appended last; yektanetTileShowsAdiveryAd relies on that when it rewrites
        // the last element's adProvider. Its adPlacementId matches the zone that start and
        // reported use.
        server.state.getAsJsonArray("tiles").add(JsonParser.parseString("{\"id\":900,\"title\":\"Ad\",\"listType\":1,"
                + "\"categoryId\":\"1\",\"images\":[],\"priority\":0,\"xaxis\":2,\"yaxis\":1,"
                + "\"adProvider\":\"tapsell\",\"adPlacementId\":\"zone-native-news\"}"));
        return server;
    }

    /** The SDK starts with the config a former run stored (report bulk count and store cap) and tells the app it is ready. */
    private void start(int bulkCount, int maxStored) throws Exception {
        // The config object inside server state is changed in place, so the new counts also stay
        // in the server's ads config.
        JsonObject config = server.state.getAsJsonObject("ads").getAsJsonObject("config");
        // The first test passes 1 and expects every report posted and the store emptied. The
        // second passes 50 with a cap of 2, so reports stay stored until the cap is reached.
        config.addProperty("mediationReportBulkCount", bulkCount);
        config.addProperty("maxStoredReportsCount", maxStored);
        // Stored under sdk-config with commit, so it is already written when startReady runs.
        SdkRun.store().edit().putString("sdk-config", config.toString()).commit();
        // The zone id matches the tile's adPlacementId and the zoneId that reported filters on.
        sdk = SdkRun.startReady("zone-native-news");
    }

    /** Home with the ad tile; true once the tile shows the stand-in's ad. */
    private static boolean homeShowsAd() {
        // setup takes the activity through create, start and resume to visible, so the grid starts
        // loading tiles from the server.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.grid);
        // A grid with no tiles fails here with its own message, before the ad is looked for.
        assertTrue("tiles", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        // The ad check returns a boolean instead of asserting, so each caller supplies its own
        // message.
        return Backend.await(() -> {
            View tile = adTile(home);
            // The headline id is taken from a second R class, the one the ad layout's ids belong
            // to. A missing tile or headline counts as not shown yet, so the poll goes on.
            TextView title = tile == null ? null : tile.findViewById(com.talnenix.akharinkhabar.R.id.adivery_headline);
            return title != null && title.getText().toString().startsWith("Sample ad") && tile.getVisibility() == View.VISIBLE;
        }, 20_000);
    }

    /**
     * Measures and lays out the grid at a fixed 1080 x 1920 px, so RecyclerView binds holders;
     * before that, findViewHolderForAdapterPosition can return null. Returns position 0's
     * tapsellAdContainer, or null while no holder is bound.
     */
    private static View adTile(HomeActivity home) {
        RecyclerView grid = home.findViewById(R.id.grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder vh = grid.findViewHolderForAdapterPosition(0);
        return vh == null ? null : ((TileAdapter.TileViewHolder) vh).tapsellAdContainer;
    }

    /**
     * True once any received report has this type and the zone id. A null state matches any state;
     * a report with no state never matches a non-null one. An empty reports array gives false.
     */
    private boolean reported(String type, String state) {
        for (JsonElement e : server.state.getAsJsonObject("ads").getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            // A side check: each FILL report met on the way must have a non-negative
            // requestResponseLatency. The scan stops at the first match, so only FILL reports up
            // to that point are checked.
            if ("FILL".equals(r.get("type").getAsString())) assertTrue("fill latency", r.get("requestResponseLatency").getAsLong() >= 0);
            if (type.equals(r.get("type").getAsString()) && "zone-native-news".equals(r.get("zoneId").getAsString())
                    && (state == null || (r.has("state") && state.equals(r.get("state").getAsString())))) return true;
        }
        return false;
    }

    @Test
    public void adTileShowsNativeAdAndFilesReports() throws Exception {
        start(1, 1500);
        assertTrue("ad shown", homeShowsAd());
        // runUntil allows 30 s for both a FILL report and an IMPRESSION report with state INITIAL
        // to reach the server.
        assertTrue("reports posted", sdk.runUntil(() -> reported("FILL", null) && reported("IMPRESSION", "INITIAL"), 30_000));
        // The stored queue must then go back to the empty JSON array. Because the default is "[]",
        // a key that was removed also passes.
        assertTrue("and removed", Backend.await(() -> SdkRun.store().getString("ad-reports", "[]").equals("[]"), 10_000));
    }

    @Test
    public void fullReportStoreIsWipedForTheNewReport() throws Exception {
        // With a cap of 2, the third report finds the store full.
        start(50, 2);
        assertTrue("ad shown", homeShowsAd());
        // FILL and INITIAL fill the store; VERIFIED finds it full, so it is emptied first
        assertTrue(Backend.await(() -> SdkRun.store().getString("ad-reports", "").contains("VERIFIED"), 10_000));
        // Read once after VERIFIED appears; the stored string itself is the failure message, so a
        // failure shows what was kept.
        String stored = SdkRun.store().getString("ad-reports", "");
        // The quoted forms are matched, so these words inside other values do not count.
        assertFalse(stored, stored.contains("\"FILL\"") || stored.contains("\"INITIAL\""));
    }

    @Test
    public void yektanetTileShowsAdiveryAd() {
        // Switches the appended ad tile to the "yektanet" provider before home is built; no SDK is
        // started on this path.
        server.state.getAsJsonArray("tiles").get(server.state.getAsJsonArray("tiles").size() - 1).getAsJsonObject()
                .addProperty("adProvider", "yektanet");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.grid);
        assertTrue("tiles", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        // Each poll lays the grid out again through adTile, then reads the holder at position 0
        // directly. It passes once native_ad_view is visible and its call-to-action text is not
        // empty.
        assertTrue(Backend.await(() -> {
            adTile(home);
            View ad = ((TileAdapter.TileViewHolder) grid.findViewHolderForAdapterPosition(0)).itemView
                    .findViewById(com.talnenix.akharinkhabar.R.id.native_ad_view);
            TextView cta = ad.findViewById(com.talnenix.akharinkhabar.R.id.adivery_call_to_action);
            return ad.getVisibility() == View.VISIBLE && cta.getText().length() > 0;
        }, 15_000));
    }
}
