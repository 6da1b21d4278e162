/*
 * Exercises HomeActivity on Robolectric against the BackendServer stub: tile routing, the ticker,
 * the weather chip, the drawer, back handling, events, topic subscriptions, first-run dialogs,
 * notification channels, the unread badge, drag reordering, reload after the tile editor, and
 * offline visits sent on finish. setUp resets the server, empties the tile table and marks the
 * changelog as read, so most tests see a returning, signed-out user. launch blocks until the tile
 * grid has rows; clickTile and drag act on that grid the way a finger does and are public so other
 * tests can use them. Private helpers read TileAdapter's item list by reflection and pick showing
 * dialogs out of ShadowDialog.
 */
package com.talnenix.latestnews.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talnenix.latestnews.FirebaseTopics.firebaseApp;
import static com.talnenix.latestnews.FirebaseTopics.topicQueue;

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
import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import app.download.UserSession;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.profile.newProfile.UserProfile;
import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Builds and resumes the activity and waits up to 20 seconds for at least one tile in the
     * grid, failing the test otherwise.
     */
    public static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.grid);
        assertTrue("tiles arrive", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        return home;
    }

    /** Clicks the tile with this title the way the user does: on its bound picture. */
    public static void clickTile(HomeActivity home, String title) {
        RecyclerView grid = home.findViewById(R.id.grid);
        TileAdapter adapter = (TileAdapter) grid.getAdapter();
        // Stays -1 unless a title matches, and the pos < 0 guard keeps the first match when titles
        // repeat.
        int pos = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (pos < 0 && title.equals(items(adapter).get(i).getTitle())) pos = i;
        }
        assertTrue("tile " + title, pos >= 0);
        // Scroll, then measure and lay out at a fixed 1080x1920 so the holder at pos is created
        // and bound; without a layout pass findViewHolderForAdapterPosition returns null.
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
    public void aSingleTileIsShown() {
        JsonArray tiles = server.state.getAsJsonArray("tiles");
        while (tiles.size() > 1) tiles.remove(1);
        RecyclerView grid = launch().findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Laid out by hand because launch only waits for the adapter count; one child proves the
        // lone tile is drawn.
        assertEquals("the tile is laid out", 1, grid.getChildCount());
    }

    @Test
    public void tileClicksOpenTheirScreensWithExtras() {
        HomeActivity home = launch();
        ShadowActivity sh = shadowOf(home);

        sh.clearNextStartedActivities();   // the POST_NOTIFICATIONS request
        clickTile(home, "Politics");
        // The Politics tile opens DefaultActivity, with every extra passed as a string.
        Intent list = sh.getNextStartedActivity();
        assertEquals(DefaultActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("key"));
        assertEquals("Politics", list.getStringExtra("title"));
        assertEquals("1", list.getStringExtra("listtype"));
        assertEquals("0", list.getStringExtra("defaultsubcategory"));

        clickTile(home, "About us");
        Intent about = sh.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About us tile opens AboutActivity with key "20".
        assertEquals("20", about.getStringExtra("key"));

        // needAuth while logged out: the login screen instead of the tile's own
        clickTile(home, "For you");
        assertEquals(UserLoginActivity.class.getName(), sh.getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void tickerShowsBreakingNewsAndOpensTheList() {
        HomeActivity home = launch();
        TextView ticker = home.findViewById(R.id.layout_subtitle_txt_subtitle);
        // The ticker text comes from the subtitle request, so it is polled for.
        assertTrue("ticker text", Backend.await(() -> ticker.getText().toString().contains("Parliament passes the new budget bill"), 15_000));
        assertTrue(server.count("/url_get_subtitle") > 0);

        shadowOf(home).clearNextStartedActivities();   // the POST_NOTIFICATIONS request
        home.findViewById(R.id.layout_subtitle_rl_subtitle).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
        // Tapping the ticker opens AboutActivity with key "-2", listtype "1" and Ads "0".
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
        // The failure message carries the drawer's visibility and width, to tell a drawer that
        // never slid in from one with no room.
        assertTrue("drawer visible " + home.drawerLayout.isDrawerVisible(GravityCompat.END) + " width " + home.drawerLayout.getWidth(),
                home.drawerLayout.isDrawerOpen(GravityCompat.END));
        // With the drawer open, back closes it instead of counting toward exit, so the activity
        // keeps running.
        home.onBackPressed();
        Backend.await(() -> { home.drawerLayout.computeScroll(); return !home.drawerLayout.isDrawerOpen(GravityCompat.END); }, 500);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.END));
        assertFalse(home.isFinishing());
    }

    @Test
    public void doubleBackExits() {
        HomeActivity home = launch();
        // The first back only shows the R.string.back toast; the second one finishes the activity.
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
            // The drag callback is private, so it is read by reflection.
            java.lang.reflect.Field f = HomeActivity.class.getDeclaredField("swipeCallback");
            f.setAccessible(true);
            // Movement flags of 0 for the tile at position 1 mean it can be neither dragged nor
            // swiped; no one is signed in here.
            assertEquals(0, ((TileDragCallback) f.get(home)).getMovementFlags(grid, grid.findViewHolderForAdapterPosition(1)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void weatherChipShowsTheDegreeAndOpensTheWeatherScreen() throws Exception {
        // Called before launch, since the weather lookup leads to topic changes read below through
        // topicQueue.
        firebaseApp();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        // A stored city code makes the home screen request that city's weather; the request
        // carries it as id, with forecast "0".
        prefs.edit().putString("citycode", "112931").putString("cityname", "Tehran").commit();
        HomeActivity home = launch();
        TextView degree = home.findViewById(R.id.layout_subtitle_txt_degree);
        // The chip shows "15" for the reading that the weather screen shows as "14.6".
        assertTrue("degree shown", Backend.await(() -> "15".equals(degree.getText().toString()), 15_000));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/url_get_city_weather")
                && "112931".equals(r.param("id")) && "0".equals(r.param("forecast"))));
        // the city's province becomes the chosen one, and its topic replaces the unset one
        assertTrue(Backend.await(() -> "1".equals(prefs.getString("stateselectid", null)), 5_000));
        assertTrue(Backend.await(() -> topicQueue().contains("U!ost--1") && topicQueue().contains("S!ost-1"), 5_000));

        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.layout_subtitle_weather).performClick();
        // The weather screen is started for a result with request code 469.
        ShadowActivity.IntentForResult w = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WeatherActivity.class.getName(), w.intent.getComponent().getClassName());
        assertEquals(469, w.requestCode);
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife's click debounce clears
        // the screen shows the reading it was handed before it asks for one itself
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, w.intent).create().get();
        assertEquals("Tehran", ((TextView) weather.findViewById(R.id.act_weather_txt_cityname)).getText().toString());
        assertEquals("14.6", ((TextView) weather.findViewById(R.id.act_weather_txt_degree)).getText().toString());
    }

    @Test
    public void clusterLookupStoresTheNewsListPath() {
        // The client id is stored in the default shared preferences and sent to the cluster lookup
        // as clientId.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("sharepergid", "client-t3").commit();
        launch();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        // The answer is stored in the app's named preferences: newsListPath here, and ClusterLabel
        // checked below.
        assertTrue("newsListPath stored", Backend.await(() -> "api/news/list".equals(prefs.getString("newsListPath", null)), 15_000));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/api/cluster") && "client-t3".equals(r.param("clientId"))));
        assertEquals("general", prefs.getString("ClusterLabel", null));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
    }

    /** Signs in the way the login flow stores a session. */
    private void signIn() {
        // The server maps token tok-t3 to user 1001, and the same token is saved in UserSession,
        // so signed-in requests resolve to 1001.
        server.state.getAsJsonObject("tokens").addProperty("tok-t3", "1001");
        new UserSession(RuntimeEnvironment.getApplication()).saveProfile(new Gson().fromJson(
                "{\"ID\":\"1001\",\"access_token\":\"tok-t3\"}", UserProfile.class));
    }

    /**
     * Returns the first showing dialog that holds the event title view, or null, so tests can poll
     * for it.
     */
    private static Dialog eventDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.LyDialogEvent_txtTitle) != null) return d;
        }
        return null;
    }

    /**
     * Several dialogs can be showing at once, so the predicate picks the wanted one by its
     * content.
     */
    private static MaterialDialog shownMaterialDialog(java.util.function.Predicate<MaterialDialog> which) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && which.test((MaterialDialog) d)) return (MaterialDialog) d;
        }
        return null;
    }

    /** Long-presses tile `from` and drags it a little past tile `to`, as a finger does. */
    public static void drag(RecyclerView rv, int from, int to) {
        shadowOf(Looper.getMainLooper()).idle();   // the window lays the list out
        View a = rv.findViewHolderForAdapterPosition(from).itemView;
        View b = rv.findViewHolderForAdapterPosition(to).itemView;
        // The gesture starts at the centre of tile a.
        float x0 = a.getLeft() + a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f;
        // The target is b's centre pushed a quarter of a's size onward in the direction of travel;
        // signum gives 0 on an axis the tiles share, so no push there. Example: b right of a on
        // the same row gives x1 = b's centre + a.width/4 and y1 = b's centre.
        float x1 = b.getLeft() + b.getWidth() / 2f + Math.signum(b.getLeft() - a.getLeft()) * a.getWidth() / 4f;
        float y1 = b.getTop() + b.getHeight() / 2f + Math.signum(b.getTop() - a.getTop()) * a.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Holding 200 ms past the long-press timeout lets the long press fire and lift the tile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // the frame after the long press lays the lifted row out
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // the first move is the one the touch helper takes over with; the second one moves the tile
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + 1, y0 + 1, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1, y1, 0));
        // Releasing ends the drag, which is when the new order is stored.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void forcedEventShowsOnceAndMoreOpensItsLink() {
        // Marks the first seeded event as forced, so it shows on start without a tap.
        server.state.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("IsForce", "1");
        HomeActivity home = launch();
        assertTrue("the event dialog shows", Backend.await(() -> eventDialog() != null, 15_000));
        Dialog event = eventDialog();
        assertEquals("Election night", ((TextView) event.findViewById(R.id.LyDialogEvent_txtTitle)).getText().toString());
        // The forced event's id, 61, is stored so the next start doesn't force it again.
        assertEquals("61", prefs().getString("forceevent", null));
        shadowOf(home).clearNextStartedActivities();
        event.findViewById(R.id.LyDialogEvent_btnMore).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        // More opens the event's link as an ACTION_VIEW intent and closes the dialog.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.newsportal.example/event/61", link.getDataString());
        assertFalse(event.isShowing());

        // once per event id: the next start shows it only when the logo is tapped
        long asked = server.count("/url_get_event_icon");
        HomeActivity again = launch();
        assertTrue(Backend.await(() -> server.count("/url_get_event_icon") > asked, 15_000));
        // A fixed 3-second negative wait: the dialog must not appear on its own this time.
        assertFalse("not forced twice", Backend.await(() -> eventDialog() != null, 3_000));
        // Tapping the logo shows the stored event on demand.
        again.findViewById(R.id.imgLogo).performClick();
        assertNotNull(eventDialog());
    }

    @Test
    public void noEventTodayLeavesTheLogoInert() {
        // An empty events array: there is no event to show.
        server.state.add("events", new JsonArray());
        HomeActivity home = launch();
        assertTrue(Backend.await(() -> server.count("/url_get_event_icon") > 0, 15_000));
        Backend.await(() -> false, 1_000);   // the empty answer arrives
        home.findViewById(R.id.imgLogo).performClick();
        // With no event the logo tap opens nothing.
        assertNull(eventDialog());
    }

    @Test
    public void topicsAreSubscribedASecondAfterStartAsThePrefsAllow() throws Exception {
        firebaseApp();
        // With preference_forcenews off, the hot topic must stay out of the queue.
        prefs().edit().putBoolean("preference_forcenews", false).commit();
        launch();
        String[] queue = new String[1];
        // Polls until the queue holds the others topic, then checks that each listed topic was
        // queued as well.
        assertTrue("subscriptions queued", Backend.await(() -> (queue[0] = topicQueue()).contains("S!others"), 10_000));
        for (String topic : new String[]{"notifylink", "com.talnenix.latestnews", "important", "money", "politics", "sport", "world", "tech", "social"}) {
            assertTrue(topic + " in " + queue[0], queue[0].contains("S!" + topic));
        }
        assertFalse("hot is switched off", queue[0].contains("S!hot"));
    }

    @Test
    public void firstStartShowsTheChangelogAndTheLoginScreen() {
        // Removing preference_whatsnew makes this a first run; the city code is set so a weather
        // request could go out, proving it is held back.
        prefs().edit().remove("preference_whatsnew").putString("citycode", "112931").commit();
        HomeActivity home = launch();
        MaterialDialog changelog = shownMaterialDialog(d -> d.getCustomView() instanceof ChangeLogRecyclerView);
        assertNotNull("the changelog shows", changelog);
        Intent login = null;
        // Drains every started intent, since others such as the notification permission request
        // may come before the login screen.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (UserLoginActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) login = i;
        }
        assertNotNull("the login screen opens", login);
        assertTrue(login.getBooleanExtra("isfromfirst", false));
        assertEquals("no weather before the changelog is read", 0, server.count("/url_get_city_weather"));

        // Accepting the changelog stores preference_whatsnew as false and lets the weather request
        // go out.
        changelog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(prefs().getBoolean("preference_whatsnew", true));
        assertTrue(Backend.await(() -> server.count("/url_get_city_weather") > 0, 15_000));
    }

    @Test
    public void commentPolicyShowsUntilTheSignedInUserAccepts() {
        signIn();
        launch();
        String policy = RuntimeEnvironment.getApplication().getString(R.string.str_comment_policy);
        // The policy dialog is found by its content text matching R.string.str_comment_policy.
        MaterialDialog dialog = shownMaterialDialog(d -> d.getContentView() != null && policy.contentEquals(d.getContentView().getText()));
        assertNotNull("the comment policy shows", dialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("preference_show_comment_policy", false));
        // Forgets earlier dialogs so the second launch's check sees only what it shows.
        ShadowDialog.reset();
        launch();
        assertNull(shownMaterialDialog(d -> d.getContentView() != null && policy.contentEquals(d.getContentView().getText())));
    }

    @Test
    public void notificationChannelsAreCreatedOnceThePermissionIsGranted() {
        HomeActivity home = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The notification permission is requested with code 30.
        assertEquals(30, asked.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        NotificationManager nm = home.getSystemService(NotificationManager.class);
        String hot = home.getString(R.string.notificationChannelId_hot);
        // A denied result creates no channel.
        home.onRequestPermissionsResult(30, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull("no channel while refused", nm.getNotificationChannel(hot));
        // The grant is set on the application as well as passed as the result, so a later
        // permission check on the app also sees it.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home.onRequestPermissionsResult(30, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(nm.getNotificationChannel(hot));
        assertNotNull(nm.getNotificationChannel(home.getString(R.string.notificationChannelId_province)));
    }

    @Test
    public void unreadCountFromTheServerShowsOnTheBadgeAndTheDrawer() {
        signIn();
        HomeActivity home = launch();
        TextView badge = home.findViewById(R.id.txtMessageCount);
        // messages 2 and 3 of user 1001 are unread
        assertTrue("badge", Backend.await(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()), 10_000));
        // The drawer's second child is its menu list; it is measured and laid out by hand at
        // 840x1920 so its first row is bound.
        RecyclerView menu = (RecyclerView) home.drawerLayout.getChildAt(1);
        menu.measure(View.MeasureSpec.makeMeasureSpec(840, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 840, 1920);
        TextView row = menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCount);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The first menu row repeats the unread count followed by R.string.strNewNotif.
        assertEquals("2 " + home.getString(R.string.strNewNotif), row.getText().toString());
    }

    @Test
    public void signedInUserDragsATileOntoAnotherAndTheOrderIsStored() {
        signIn();
        HomeActivity home = launch();
        RecyclerView grid = home.findViewById(R.id.grid);
        TileAdapter adapter = (TileAdapter) grid.getAdapter();
        int from = -1;
        // Takes the first pair of neighbouring tiles that are both not large.
        for (int i = 0; i + 1 < adapter.getItemCount() && from < 0; i++) {
            if (!adapter.isLargeTile(i) && !adapter.isLargeTile(i + 1)) from = i;
        }
        TileItem a = items(adapter).get(from), b = items(adapter).get(from + 1);
        // Priorities before the drag; after the drop they swap, so a is stored with pb and b with
        // pa.
        int pa = a.getPriority(), pb = b.getPriority();
        drag(grid, from, from + 1);
        // setUp emptied the tile table, so any row in it means the drop was saved.
        assertTrue("the order is stored", Backend.await(() -> new TblTiles().GetTilesCount() > 0, 5_000));
        // b now sits where a was.
        assertEquals(b.getTitle(), items(adapter).get(from).getTitle());
        TblTiles row = new TblTiles();
        row.newsId = a.getTileId();
        assertEquals(pb, row.GetTilesByNewsId().newsOrder);
        row.newsId = b.getTileId();
        assertEquals(pa, row.GetTilesByNewsId().newsOrder);
    }

    @Test
    public void homeReloadsItsTilesWhenTheEditorReturns() {
        HomeActivity home = launch();
        // what the editor saved before it answered request 102: Economy hidden
        for (int id : new int[]{2, 3}) {
            // Writes what the tile editor saves: ids 2 and 3 with order equal to id, id 2 hidden
            // by newsVisible 0.
            TblTiles t = new TblTiles();
            t.id = t.newsId = id;
            t.newsOrder = id;
            t.newsVisible = id == 2 ? 0 : 1;
            t.Insert();
        }
        RecyclerView grid = home.findViewById(R.id.grid);
        int before = grid.getAdapter().getItemCount();
        // Answering request 102 makes the home screen reload its tiles from the table, so the
        // hidden one leaves the grid.
        home.onActivityResult(102, android.app.Activity.RESULT_OK, new Intent());
        assertTrue("Economy leaves the grid", Backend.await(() -> grid.getAdapter().getItemCount() == before - 1, 15_000));
        assertTrue(items((TileAdapter) grid.getAdapter()).stream().noneMatch(t -> "Economy".equals(t.getTitle())));
    }

    @Test
    public void offlineVisitsAreSentOnFinish() {
        TblNews visited = new TblNews();
        visited.id = 1002;
        visited.title = "read offline";
        // A nonzero isofflinevisited makes this row one of GetNotVisitedNews' results until the
        // visit is sent.
        visited.isofflinevisited = 10;
        visited.InsertWitohutdelete(0);
        HomeActivity home = launch();
        android.net.ConnectivityManager cm = home.getSystemService(android.net.ConnectivityManager.class);
        // No active network: finishing sends nothing and the row stays pending.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.finish();
        // Absence of a request can't be polled for, so the test waits a fixed second.
        Backend.await(() -> false, 1_000);
        assertEquals("nothing sent while offline", 0, server.count("/url_AndroidOnlineVisit"));
        assertEquals(1, new TblNews().GetNotVisitedNews().size());

        // A connected Wi-Fi network: the next finish sends visit 1002, and the pending list
        // becomes empty.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        home.finish();
        assertTrue("the visit is sent", Backend.await(() -> server.requests.stream().anyMatch(r ->
                r.path.endsWith("/url_AndroidOnlineVisit") && "1002".equals(r.param("id"))), 10_000));
        assertTrue(Backend.await(() -> new TblNews().GetNotVisitedNews().isEmpty(), 5_000));
    }
}
