/*
 * Checks the ad SDK's start against the stub server. Each test resets the server and may first
 * write the SDK's store (the tapsell_store preferences) as a former run would have left it. It
 * then starts the SDK once through SdkRun and runs its queued WorkManager work until a condition
 * holds. The tests check what is stored on success, that a 500 leaves the user id and config
 * unset, that an IN_ACTIVE config stops network and waterfall requests, that left-over reports are
 * posted and cleared, and that the user-id refresh repeats at the configured interval.
 */
package ir.tapsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.talnenix.latestnews.Backend;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start initialises the ad SDK from its provider; its tasks reach the SDK servers. */
@RunWith(RobolectricTestRunner.class)
public class TapsellStartTest {
    private BackendServer server;

    /**
     * Null until the first runUntil call, so the SDK starts only after a test has seeded its
     * store.
     */
    private SdkRun sdk;

    private static SharedPreferences store() {
        return SdkRun.store();
    }

    @Before
    public void start() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /** Starts the SDK (once; a test may first store what a former run left) and runs its work until cond holds. */
    private boolean runUntil(java.util.function.BooleanSupplier cond, long ms) throws Exception {
        // The start is lazy because a start in @Before would happen before the test's store edits,
        // and the SDK would never see them.
        if (sdk == null) sdk = SdkRun.start();
        return sdk.runUntil(cond, ms);
    }

    @Test
    public void startFetchesConfigUserIdNetworksAndWaterfalls() throws Exception {
        // Waits up to 60 s for three things together: a user id, enabled networks that include
        // Legacy, and a waterfall that includes zone-banner-home.
        boolean ok = runUntil(() -> store().getString("tapsell_user_id", null) != null
                && store().getString("enabled_ad_networks", "").contains("Legacy")
                && store().getString("ad-waterfall", "").contains("zone-banner-home"), 60_000);
        System.out.println("T9 store: " + store().getAll());
        assertTrue(ok);
        // The id the server issued is the value of the first entry in ads.userIds; the store must
        // hold exactly that id.
        String issued = server.state.getAsJsonObject("ads").getAsJsonObject("userIds").entrySet().iterator().next()
                .getValue().getAsString();
        assertEquals(issued, store().getString("tapsell_user_id", null));
        assertTrue(store().getString("sdk-config", "").contains("\"apiBaseUrl\":\"https://sdk.mediation.example/\""));
        assertTrue(store().getString("enabled_ad_networks", "").contains("legacy-app-key-0001"));
        assertTrue(store().getString("ad-waterfall", "").contains("legacy-native-news"));
    }

    @Test
    public void serverErrorStoresNothing() throws Exception {
        // Set before the SDK starts, so even its first config and user-id requests meet the
        // failure.
        server.state.getAsJsonObject("ads").addProperty("failWith", 500);
        // The result is not asserted; the test only needs both endpoints to have been called
        // before it checks that nothing was stored.
        runUntil(() -> server.count("/sdk/config") > 0 && server.count("/sdk/user-id") > 0, 30_000);
        System.out.println("T9 store: " + store().getAll());
        assertTrue(server.count("/sdk/config") > 0);
        assertNull(store().getString("tapsell_user_id", null));
        assertFalse(store().getString("sdk-config", "").contains("apiBaseUrl"));
    }

    @Test
    public void inactiveAppAsksForNoNetworksOrWaterfalls() throws Exception {
        com.google.gson.JsonObject config = server.state.getAsJsonObject("ads").getAsJsonObject("config");
        config.addProperty("appStatus", "IN_ACTIVE");
        // The config is stored before the start, so the SDK begins with IN_ACTIVE already in
        // place.
        store().edit().putString("sdk-config", config.toString()).commit();   // as a former run stored it
        assertTrue(runUntil(() -> store().getString("tapsell_user_id", null) != null && server.count("/sdk/config") > 0, 30_000));
        // One more round of queued work gives any network or waterfall task a chance to run before
        // the counts are checked to be zero.
        sdk.runQueuedWork();
        assertEquals(0, server.count("/mediation/ad-networks"));
        assertEquals(0, server.count("/mediation/waterfalls/default"));
    }

    @Test
    public void reportsLeftFromBeforeArePostedAndRemoved() throws Exception {
        store().edit().putString("ad-reports", PENDING).commit();
        // Waits until the server's ads.reports holds exactly one report, then checks that it is
        // the left-over one.
        assertTrue(runUntil(() -> server.state.getAsJsonObject("ads").getAsJsonArray("reports").size() == 1, 30_000));
        assertEquals("r-left-1", server.state.getAsJsonObject("ads").getAsJsonArray("reports").get(0).getAsJsonObject().get("id").getAsString());
        // Once posted, ad-reports becomes the empty array "[]" rather than being removed.
        assertTrue(com.talnenix.latestnews.Backend.await(() -> "[]".equals(store().getString("ad-reports", null)), 10_000));
    }

    @Test
    public void userIdRefreshRepeatsAtTheConfiguredInterval() throws Exception {
        com.google.gson.JsonObject config = server.state.getAsJsonObject("ads").getAsJsonObject("config");
        // 7,200,000 ms is two hours.
        config.addProperty("userIdUpdateInterval", 7_200_000);
        store().edit().putString("sdk-config", config.toString()).commit();   // as a former run stored it
        androidx.work.WorkManager wm = androidx.work.WorkManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(runUntil(() -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so a failed future is rethrown
                // as an AssertionError.
                return !wm.getWorkInfosForUniqueWork("tapsell_user_id_fetch_task").get().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 30_000));
        // The first work info for the unique name must repeat every 7,200,000 ms, which shows the
        // configured interval became periodic work.
        assertEquals(7_200_000L, wm.getWorkInfosForUniqueWork("tapsell_user_id_fetch_task").get().get(0)
                .getPeriodicityInfo().getRepeatIntervalMillis());
    }

    /** One impression report as the SDK stores it (ad-reports) when it could not post it yet. */
    private static final String PENDING = "[{\"type\":\"IMPRESSION\",\"state\":\"INITIAL\",\"requestId\":\"q-left-1\",\"waterfallId\":\"default-native-news\",\""
            + "zoneId\":\"zone-native-news\",\"configId\":\"5f0c2a4e-8b1d-4c6e-9a37-2d4b6e8f1a90\",\"connection\":\"Unknown\","
            + "\"adNetwork\":\"Legacy\",\"requestResponseLatency\":2447,\"deviceTimeInfo\":{\"timezone\":\"Etc/UTC\",\"autoTime\""
            + ":false,\"autoTimeZone\":false},\"privacySettings\":{\"userConsentStatus\":\"APPROVED\",\"sdkConsentStatus\":tr"
            + "ue,\"installationSource\":\"\"},\"time\":1797496050644,\"id\":\"r-left-1\"}]";
}
