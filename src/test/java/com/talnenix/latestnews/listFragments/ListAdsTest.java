/*
 * Checks the ads the stub server attaches to the Technology list's first page and to detail
 * screens. Each test edits the server's "ads" or "news" state before a screen opens, then polls
 * the ad views. Every test resets the server, empties the static preRollUrl and readies the
 * pre-roll zone through SdkRun. Because of that reset, any pre-roll URL seen afterwards came from
 * the current test. The list tests share technology(), which opens tile "4" and waits for its four
 * items; the detail tests build their activity straight from an intent.
 */
package com.talnenix.latestnews.listFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.stub.BackendServer;
import ir.tapsell.SdkRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ads that come with a list's first page (sticky, pre-roll) and with a news or post detail (sticky, Adivery rows). */
@RunWith(RobolectricTestRunner.class)
public class ListAdsTest {
    /**
     * Shared stub backend whose "ads" and "news" state each test edits.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        // preRollUrl is static and so outlives a single test; emptying it keeps a value left by an
        // earlier test from passing the equality checks.
        GeneralNewsListFragment.preRollUrl = "";
        // Readies the zone "zone-preroll-news" through SdkRun before any screen asks for a
        // pre-roll.
        SdkRun.startReady("zone-preroll-news");
    }

    /** The Technology tile's list, whose first page carries a Tapsell sticky and a pre-roll slot. */
    private GeneralNewsListFragment technology() {
        DefaultActivity a = Robolectric.buildActivity(DefaultActivity.class,
                GeneralNewsListTest.tile(DefaultActivity.class, "4", "Technology", "1")).setup().get();
        GeneralNewsListFragment f = GeneralNewsListTest.list(a);
        // If the four items never arrive, the failure message lists the titles plus every recorded
        // request path and query.
        assertTrue("titles: " + GeneralNewsListTest.titles(f) + server.requests.stream().map(r -> r.path + r.query).collect(java.util.stream.Collectors.toList()), Backend.await(() -> GeneralNewsListTest.titles(f).size() == 4, 20_000));
        return f;
    }

    @Test
    public void theListsStickyAdShowsANativeAd() {
        GeneralNewsListFragment f = technology();
        assertTrue("sticky shown", Backend.await(() -> {
            // Passes once the sticky container is visible and holds a headline starting "Sample
            // ad", meaning a native ad was bound into it.
            TextView title = f.tapsellSticky.findViewById(R.id.txt_headline);
            return f.tapsellSticky.getVisibility() == View.VISIBLE && title != null
                    && title.getText().toString().startsWith("Sample ad");
        }, 20_000));
    }

    @Test
    public void aTapsellBannerShowsItsNativeAdInTheBannerRow() {
        // Only item 1020 gets provider "tapsell" and zone "zone-native-news", so its banner page
        // is the one that must carry the native ad.
        for (com.google.gson.JsonElement n : server.state.getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("id").getAsInt() != 1020) continue;   // the Technology list's most visited item
            n.getAsJsonObject().addProperty("ad_provider", "tapsell");
            n.getAsJsonObject().addProperty("ad_placement_id", "zone-native-news");
        }
        // without the list's sticky, whose request for the same zone the SDK would merge with the banner's
        server.state.getAsJsonObject("ads").getAsJsonObject("listAds").remove("4");
        View page = GeneralNewsListTest.bannerPage(technology());
        View ad = page.findViewById(R.id.tapsell_native_ad_container);
        // If the ad never binds, the message reports the container's child count and visibility.
        assertTrue("banner ad shown " + ((ViewGroup) ad).getChildCount() + " " + ad.getVisibility(), Backend.await(() -> {
            TextView title = ad.findViewById(R.id.adivery_headline);
            return ad.getVisibility() == View.VISIBLE && title != null && title.getText().toString().startsWith("Sample ad");
        }, 20_000));
    }

    @Test
    public void aYektanetStickyShowsAnAdiveryAd() {
        // Setting the first sticky entry of tile "4" to provider "yektanet" moves it to the other
        // sticky view. There the action button must get text.
        server.state.getAsJsonObject("ads").getAsJsonObject("listAds").getAsJsonArray("4").get(0).getAsJsonObject()
                .addProperty("provider", "yektanet");
        GeneralNewsListFragment f = technology();
        assertTrue("Adivery sticky", Backend.await(() -> f.stickyAd.getVisibility() == View.VISIBLE
                && f.btnAdiveryStickyAction.getText().length() > 0, 20_000));
        // Zero children shows that nothing was bound into the native sticky container.
        assertEquals(0, f.tapsellSticky.getChildCount());
    }

    @Test
    public void thePreRollGetsItsVastUrl() {
        technology();
        // Loading the list by itself must set the static preRollUrl to exactly this VAST URL.
        assertTrue("VAST url: " + GeneralNewsListFragment.preRollUrl, Backend.await(() ->
                "https://sdk.mediation.example/vast/legacy-preroll-news?key=legacy-app-key-0001"
                        .equals(GeneralNewsListFragment.preRollUrl), 20_000));
    }

    @Test
    public void aPostsDetailShowsAdiveryRows() {
        // Gives post 1033 one detail entry of type "list" with count "2", which must yield two
        // rows in rvAds.
        server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1033", JsonParser.parseString(
                "{\"items\":[{\"type\":\"list\",\"placementId\":\"adivery-native-post\",\"provider\":\"yektanet\",\"count\":\"2\"}]}"));
        // The post screen is opened the way a link would open it: an ACTION_VIEW intent whose
        // newsid query is 1033.
        ShekarestanDetailActivity a = Robolectric.buildActivity(ShekarestanDetailActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://alpha.example/post?newsid=1033"))).setup().get();
        RecyclerView rows = a.findViewById(R.id.rvAds);
        assertTrue("rows", Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 20_000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_newsdetail_ads_frame).getVisibility());
        // Rows are bound only after layout; this makes row 0 exist so its title can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ad_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Sample offer"));
    }

    @Test
    public void aNewsDetailShowsItsTapsellStickyAndAdiveryTiles() {
        // News 1001 gets a "tile" item with count 2 and a "tapsell" sticky. The tiles must appear,
        // laid out by a GridLayoutManager.
        server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1001", JsonParser.parseString(
                "{\"items\":[{\"type\":\"tile\",\"placementId\":\"adivery-native-news\",\"provider\":\"yektanet\",\"count\":\"2\"}],"
                        + "\"sticky\":{\"type\":\"sticky\",\"placementId\":\"zone-native-news\",\"provider\":\"tapsell\"}}"));
        NewsDetailActivityNew a = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class)
                        .putExtra("key", "1001").putExtra("category", "1").putExtra("position", 0)).setup().get();
        View sticky = a.findViewById(R.id.tapsell_native_ad_sticky);
        assertTrue("sticky shown", Backend.await(() -> {
            TextView title = sticky.findViewById(R.id.txt_headline);
            return sticky.getVisibility() == View.VISIBLE && title != null && title.getText().toString().startsWith("Sample ad");
        }, 20_000));
        RecyclerView tiles = a.findViewById(R.id.act_newsdetail_ads_recycleview);
        assertTrue("tiles", Backend.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 2, 20_000));
        assertTrue(tiles.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_newsdetail_ads_frame).getVisibility());
    }

    @Test
    public void aVideoDetailHandsItsPlayerThePreRoll() {
        // News 1024 in category "30" gets only a pre-roll entry, and no items or sticky.
        server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1024", JsonParser.parseString(
                "{\"preroll\":{\"type\":\"preroll\",\"placementId\":\"zone-preroll-news\",\"provider\":\"tapsell\"}}"));
        NewsDetailActivityNew a = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class)
                        .putExtra("key", "1024").putExtra("category", "30").putExtra("position", 0)).setup().get();
        String vast = "https://sdk.mediation.example/vast/legacy-preroll-news?key=legacy-app-key-0001";
        assertTrue("the ad SDK has the pre-roll", Backend.await(() -> vast.equals(GeneralNewsListFragment.preRollUrl), 20_000));
        // Tapping the top picture starts the video. The player's current item must then carry the
        // video URL, with the VAST URL as its ad tag.
        a.findViewById(R.id.act_newsdetail_top_main_pic).performClick();
        com.google.android.exoplayer2.MediaItem playing = ((com.google.android.exoplayer2.ui.PlayerView) a.findViewById(R.id.act_newsdetail_top_videoplayer))
                .getPlayer().getCurrentMediaItem();
        assertEquals("https://www.newsportal.example/media/1024.mp4", playing.localConfiguration.uri.toString());
        assertTrue("the video carries its pre-roll", playing.localConfiguration.adsConfiguration != null
                && vast.equals(playing.localConfiguration.adsConfiguration.adTagUri.toString()));
    }
}
