/*
 * Checks whether the home screen's ad switch changes what reaches the ad SDK. setUp seeds the stub
 * server with an ad tile, starts the SDK and runs its work until the waterfall for
 * zone-native-news is stored. home() opens HomeActivity and waits for its grid. With ads on,
 * consent APPROVED is stored. With no active network, isAdsEnabled is false: the first tile's ad
 * container stays empty, consent stays unset and the server sees no waterfall request.
 */
package ir.tapsell.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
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

/** The app's ad switches on home: consent goes to the SDK when ads are on; with ads off nothing is asked. */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchesTest {
    private BackendServer server;
    private SdkRun sdk;

    @Before
    public void setUp() throws Exception {
        server = app.ads3.AdTileTest.withAdTile();
        sdk = SdkRun.start();
        assertTrue(sdk.runUntil(() -> SdkRun.store().getString("ad-waterfall", "").contains("zone-native-news"), 60_000));
    }

    /**
     * Returns only once the grid has an adapter with at least one tile, waiting up to 20 s.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.grid);
        assertTrue("tiles", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        return home;
    }

    @Test
    public void consentIsStoredWhenHomeStarts() {
        home();
        // The store keeps consent as an int, so the enum's ordinal is what gets compared.
        int approved = app.consent.ConsentStatus.APPROVED.ordinal();
        assertTrue(Backend.await(() -> SdkRun.store().getInt("tapsell_user_consent_status", -1) == approved, 15_000));
    }

    @Test
    public void adsOffRequestNothing() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Removing the active network is what turns ads off here, as the next line asserts.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppContext.isAdsEnabled());
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.grid);
        // A fixed 3 s wait, since the condition is never true, gives home's background work time
        // to ask for ads before the test checks that nothing happened.
        Backend.await(() -> false, 3_000);
        sdk.runQueuedWork();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ViewGroup ad = ((TileAdapter.TileViewHolder) grid.findViewHolderForAdapterPosition(0)).tapsellAdContainer;
        assertEquals(0, ad.getChildCount());
        // -1 is the default passed to getInt, so this means the key was never written.
        assertEquals(-1, SdkRun.store().getInt("tapsell_user_consent_status", -1));
        assertEquals(0, server.count("/waterfall"));
    }
}
