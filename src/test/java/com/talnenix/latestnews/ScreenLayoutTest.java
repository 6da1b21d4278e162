/*
 * Checks under Robolectric that screens lay out as the user sees them in a 360x640 dp xxhdpi
 * window, which is 1080x1920 px at density 3. It checks that bars are as tall as their buttons,
 * that loading, empty and error pages fall inside their list's area, that sticky ads end at the
 * window bottom, and that notification views fit the standard collapsed and expanded heights. Each
 * test starts from a reset backend stub and builds activities with setup(). It waits for
 * asynchronous content through await, which polls the recursive find over the decor view. Most
 * geometry checks go through the ErrorCollector so that one run reports every failing screen, but
 * the plain assert calls still stop a test at once.
 */
package com.talnenix.latestnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.is;
import static org.robolectric.Shadows.shadowOf;
import static com.talnenix.latestnews.FirebaseTopics.firebaseApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.ads3.AdTileTest;
import app.download.UserSession;
import app.worldcup.data.MatchInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnenix.latestnews.adapters.NavigationMenuAdapter;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.conversation.ConversationActivity;
import com.talnenix.latestnews.conversation.blocks.BlockUsersActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.messages.MessagesActivity;
import com.talnenix.latestnews.multimedia.MmActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.otherActivities.AboutActivity;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.profile.otherUser.OtherUserActivity;
import com.talnenix.latestnews.profile.userSends.UserSendsActivity;
import com.talnenix.latestnews.search.FindActivity;
import com.talnenix.latestnews.setting.NotifSettingActivity;
import com.talnenix.latestnews.setting.SettingNewActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.worldCup.MatchesFragment;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens laid out in a 1080x1920 window as the user opens them: their action bars take one row, their list rows
 * and pages sit in the list area, and loaded ads show where the user sees them; notifications show their parts at the
 * platform's heights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenLayoutTest {
    private static final int HEIGHT = 1920;
    /**
     * setUp resets this stub before each test, and the tests then edit server.state to shape what
     * the screens receive.
     */
    private BackendServer server;
    /**
     * checkThat failures are collected here and reported together when the test ends, instead of
     * aborting at the first one.
     */
    @Rule
    public ErrorCollector errors = new ErrorCollector();

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
    }

    /**
     * Builds the launch intent the tests use for screens opened like a tile, for example
     * tile(SportActivity.class, "21", "Sport", "1"). It always sets defaultsubcategory to "0".
     */
    private static Intent tile(Class<?> screen, String key, String title, String listType) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key", key).putExtra("title", title).putExtra("listtype", listType).putExtra("defaultsubcategory", "0");
    }

    /** True when v is shown and lies, whole or in part, inside the window. */
    private static boolean inView(View v) {
        // Only the vertical position is tested, so a view pushed off the left or right edge still
        // counts as in view.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Example: a view at top 1900 that is 100 px high passes, because 1900 < 1920 and 2000 >
        // 0. A view at top -50 that is 40 px high fails, because its bottom at -10 is not below
        // the window top.
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[1] < HEIGHT && at[1] + v.getHeight() > 0;
    }

    /** The first shown view under v with this id whose condition holds. */
    private static View find(View v, int id, java.util.function.Predicate<View> condition) {
        // Any view that is not VISIBLE ends the search of its whole subtree, so a matching id
        // inside a GONE or INVISIBLE parent is never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The view is tested before its children, so the search is depth-first in child order and
        // a matching parent wins over a matching descendant.
        if (v.getId() == id && condition.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id, condition);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls find from the decor view for up to 20 s. The result leaves the lambda through the
     * one-element array, because a lambda can only capture effectively final locals.
     */
    private static View await(Activity a, int id, java.util.function.Predicate<View> condition) {
        View[] found = new View[1];
        Backend.await(() -> (found[0] = find(a.getWindow().getDecorView(), id, condition)) != null, 20_000);
        // The failure message names the resource entry. View.NO_ID has no entry, and
        // getResourceEntryName would throw on it, so the message says "view" instead.
        assertNotNull(id == View.NO_ID ? "view" : a.getResources().getResourceEntryName(id), found[0]);
        return found[0];
    }

    /**
     * getChildCount counts the item views attached to the RecyclerView, not the adapter's items,
     * so this means rows have actually been laid out.
     */
    private static boolean hasRows(View v) {
        return v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0;
    }

    @Test
    public void barsTakeOneRowAndRowsAndPagesShowInTheListArea() {
        // the multimedia tile: one bar row, and the album rows of its "all" tab in view
        Intent mm = tile(MmActivity.class, "30", "Multimedia", "6")
                .putExtra("url", RuntimeEnvironment.getApplication().getString(R.string.strUrlSubcat) + "34").putExtra("isTile", true);
        // setup() drives create, start, resume and visible, so the views are measured and laid out
        // before the heights are read.
        MmActivity multimedia = Robolectric.buildActivity(MmActivity.class, mm).setup().get();
        // The bar is exactly the back button's height, so it takes a single row.
        assertEquals(multimedia.findViewById(R.id.backbtn).getHeight(), multimedia.findViewById(R.id.action_bar).getHeight());
        RecyclerView albums = (RecyclerView) await(multimedia, R.id.generalfragment_recycler, ScreenLayoutTest::hasRows);
        // The album list must be taller than 960 px, half the window, so it fills the space under
        // the bar and the tabs.
        assertTrue("the list has the room below the bar and tabs: " + albums.getHeight(), albums.getHeight() > HEIGHT / 2);
        assertTrue(inView(albums.getChildAt(0).findViewById(R.id.gna_txt_title)));

        // a list that stays empty says so in the list area, with no empty pinned card above it
        AboutActivity empty = Robolectric.buildActivity(AboutActivity.class, tile(AboutActivity.class, "99", "Nothing yet", "1")).setup().get();
        // The error page has to be both shown and inside the window, not just attached.
        View error = await(empty, R.id.error_page, ScreenLayoutTest::inView);
        // The pinned card must be GONE rather than left as an empty card above the error page.
        assertEquals(View.GONE, empty.findViewById(R.id.cvPinned).getVisibility());
        assertTrue(inView(error.findViewById(R.id.refreshbtn)));

        // the home drawer shows its rows one under another
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.options).performClick();
        // Each poll calls computeScroll to step the drawer's settling along. Without it,
        // isDrawerOpen may never turn true within the 1 s wait.
        Backend.await(() -> { home.drawerLayout.computeScroll(); return home.drawerLayout.isDrawerOpen(GravityCompat.END); }, 1_000);
        // With NO_ID, find matches only views that have no id, so the menu RecyclerView is found
        // only if it carries none. The predicate then picks it out by its adapter type.
        RecyclerView menu = (RecyclerView) await(home, View.NO_ID,
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof NavigationMenuAdapter);
        int rows = 0;
        // A child counts as a row only if it is in view and shorter than 480 px, a quarter of the
        // window, so a child stretched over the drawer does not count.
        for (int i = 0; i < menu.getChildCount(); i++) if (inView(menu.getChildAt(i)) && menu.getChildAt(i).getHeight() < HEIGHT / 4) rows++;
        assertTrue("drawer rows in view: " + rows, rows >= 3);

        // the news detail's comments and a match's comments show as rows with their text
        NewsDetailActivityNew detail = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivityNew.class).putExtra("key", "1001").putExtra("category", "1").putExtra("position", 0)).setup().get();
        RecyclerView comments = (RecyclerView) await(detail, R.id.act_newsdetail_comment_recycleview, ScreenLayoutTest::hasRows);
        // A single comment row must be shorter than the whole window.
        assertTrue("first comment " + comments.getChildAt(0).getHeight() + " px", comments.getChildAt(0).getHeight() < HEIGHT);
        oneRow(comments.getChildAt(0).findViewById(R.id.ly_com_item_btnLikes));

        // The match screen below is built while user "1001" is signed in.
        Backend.signIn(server, "1001");
        UserSession.putIntPref(RuntimeEnvironment.getApplication(), "TeamID1", 101);
        MatchInfo match = null;
        // Picks the match with id 7009 from the stub's worldcup array and turns it into MatchInfo
        // with Gson, to be passed as an extra. If no match has that id, match stays null.
        for (JsonElement m : server.state.getAsJsonArray("worldcup")) if (m.getAsJsonObject().get("id").getAsInt() == 7009) match = new Gson().fromJson(m, MatchInfo.class);
        DetailMatchActivity d = Robolectric.buildActivity(DetailMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailMatchActivity.class).putExtra("key", 7009).putExtra("worldCupMatchesModel", match)).setup().get();
        oneRow(d.findViewById(R.id.backbtn));
        // Recorded through the collector so that a short pager does not stop the text check that
        // follows.
        errors.checkThat("the match's pages have the room below its header", d.findViewById(R.id.vp).getHeight() > HEIGHT / 2, is(true));
        ((ViewPager) d.findViewById(R.id.vp)).setCurrentItem(1);
        // After switching to page 1, waits until the body text is in view and not empty.
        await(d, R.id.body, v -> inView(v) && ((TextView) v).getText().length() > 0);

        // the sport hub: one bar row with its filter, and each live match a row
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, tile(SportActivity.class, "21", "Sport", "1")).setup().get();
        // The sport hub's bar is also held to the back button's height.
        assertEquals(sport.findViewById(R.id.backbtn).getHeight(), sport.findViewById(R.id.action_bar).getHeight());
        assertTrue(await(sport, R.id.generalfragment_recycler, ScreenLayoutTest::hasRows).getHeight() > HEIGHT / 2);
        ((ViewPager) sport.findViewById(R.id.vp)).setCurrentItem(1);
        // The live list must both have rows and lie in the window, because the page switch alone
        // does not guarantee it is visible.
        RecyclerView live = (RecyclerView) await(sport, R.id.liveSubList, v -> hasRows(v) && inView(v));
        for (int i = 0; i < live.getChildCount(); i++) {
            // Each live row must be under half the list's height. For example, in a 1500 px list a
            // row must be under 750 px.
            assertTrue("live row " + i + ": " + live.getChildAt(i).getHeight() + " px", live.getChildAt(i).getHeight() < live.getHeight() / 2);
        }
    }

    @Test
    public void eachScreensBarIsOneRowWithItsContentBelow() throws Exception {
        // home: the bar and the subtitle line a row each, the tiles right below them, its error page where the tiles are
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home bar is the options button's height.
        oneRow(home.findViewById(R.id.options));
        // The subtitle text and the weather share one row.
        sideBySide(home.findViewById(R.id.layout_subtitle_txt_subtitle), home.findViewById(R.id.layout_subtitle_weather));
        View grid = await(home, R.id.grid, ScreenLayoutTest::hasRows);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The tile grid must begin in the top 480 px, right under the bar and the subtitle.
        errors.checkThat("the tiles begin at " + at[1], at[1] < HEIGHT / 4, is(true));
        // The error page's top must equal the subtitle row's bottom.
        assertUnder(home.findViewById(R.id.layout_subtitle_rl_subtitle), home.findViewById(R.id.error_page));

        // a post: its bar one row above the post, the loading page in the post's area
        ShekarestanDetailActivity post = Robolectric.buildActivity(ShekarestanDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://alpha.example/post?newsid=1033"))).setup().get();
        oneRow(post.findViewById(R.id.toolbar_btn_back));
        // The bar is taken to be the back button's direct parent.
        View bar = (View) post.findViewById(R.id.toolbar_btn_back).getParent();
        // getTop and getBottom are relative to each view's parent, so this equality means the post
        // sits directly under the bar only when both share a parent.
        errors.checkThat("the post begins under the bar", post.findViewById(R.id.swiperefresh).getTop(), is(bar.getBottom()));
        assertUnder(bar, post.findViewById(R.id.progresses));

        // settings, notification settings, search, a comment, the tile editor, the weather
        oneRow(Robolectric.buildActivity(SettingNewActivity.class).setup().get().findViewById(R.id.backbtn));
        firebaseApp();
        NotifSettingActivity notif = Robolectric.buildActivity(NotifSettingActivity.class).setup().get();
        oneRow(notif.findViewById(R.id.backbtn));
        sideBySide(notif.findViewById(R.id.LySettingStateText), notif.findViewById(R.id.LySettingStateSwitch));
        FindActivity find = Robolectric.buildActivity(FindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindActivity.class).putExtra("tag", "tehran")).setup().get();
        oneRow(find.findViewById(R.id.backbtn));
        sideBySide(find.findViewById(R.id.search_activity_txt_tag), find.findViewById(R.id.search_activity_img_voice));
        // The comment screen is built signed in, and its row shows the profile image and name
        // checked below.
        Backend.signIn(server, "1001");
        CommentSendActivity comment = Robolectric.buildActivity(CommentSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentSendActivity.class)
                .putExtra("id", "1033").putExtra("cat", "1").putExtra("ParentID", "0").putExtra("sharedText", "")).setup().get();
        oneRow(comment.findViewById(R.id.backbtn));
        // The profile image and the user name must share one row.
        sideBySide(comment.findViewById(R.id.prfl_img), comment.findViewById(R.id.prfl_user_name));
        TileEditeActivity tiles = Robolectric.buildActivity(TileEditeActivity.class).setup().get();
        oneRow(tiles.findViewById(R.id.backbtn));
        // The tile editor's hint must be in view when the editor opens.
        errors.checkThat("the first visit's hint in view", inView(tiles.findViewById(R.id.activity_edite_tile_hit)), is(true));
        // commit() writes the city code synchronously, so the value is stored before
        // WeatherActivity is built on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talnenix.latestnews", 0).edit().putString("citycode", "112931").commit();
        oneRow(Robolectric.buildActivity(WeatherActivity.class).setup().get().findViewById(R.id.act_weather_img_back));
        OtherUserActivity other = Robolectric.buildActivity(OtherUserActivity.class, new Intent().putExtra("BundleString", "1002")).setup().get();
        // The back and more buttons count as one row when their tops are equal.
        errors.checkThat("back and more in one row", other.findViewById(R.id.imgMore).getTop(), is(other.findViewById(R.id.imgBack).getTop()));

        // the screens of the account, which share one bar
        for (Class<? extends Activity> screen : java.util.List.of(UserLoginActivity.class, UserSendsActivity.class, ConversationActivity.class,
                ProfileNewActivity.class, EditProfileNewActivity.class, BlockUsersActivity.class)) {
            // Each account screen is built without extras and checked by the same shared
            // back-button id.
            oneRow(Robolectric.buildActivity(screen).setup().get().findViewById(R.id.actionbar_btn_back));
        }
    }

    @Test
    public void listPagesLieOverTheListAndThePostHeaderIsOneRow() throws Exception {
        // the inbox with no messages says so where its list is
        server.state.add("messages", new JsonArray());
        Backend.signIn(server, "1001");
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // Waits until the loading spinner next to the page is GONE, and find also requires the
        // no-data page itself to be VISIBLE.
        View none = await(inbox, R.id.nodata_page, v -> ((View) v.getParent()).findViewById(R.id.progress).getVisibility() == View.GONE);
        // The list area is the swipe-refresh layout that shares a parent with the no-data page.
        overList(((View) none.getParent()).findViewById(R.id.usersendsfragment_swiperefresh), none);

        // my sends: the empty page where the list is
        UserSendsActivity sends = Robolectric.buildActivity(UserSendsActivity.class).setup().get();
        // The list is allowed to fill first, and then overList forces the empty page visible to
        // see where it would fall.
        View list = await(sends, R.id.usersendsfragment_recycler, ScreenLayoutTest::hasRows);
        overList((View) list.getParent(), ((View) list.getParent().getParent()).findViewById(R.id.nodata_page));

        // the blocked users, opened from the conversations
        Backend.rearmClicks();
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        conversations.findViewById(R.id.actionbar_btn_blocks).performClick();
        // Builds the blocked-users screen from the intent the blocks button actually started, so
        // it opens with the extras that button set.
        BlockUsersActivity blocks = Robolectric.buildActivity(BlockUsersActivity.class, shadowOf(conversations).getNextStartedActivity()).setup().get();
        await(blocks, R.id.usersendsfragment_recycler, ScreenLayoutTest::hasRows);
        overList(blocks.findViewById(R.id.usersendsfragment_swiperefresh), blocks.findViewById(R.id.nodata_page));

        // the league tables' loading page over the table
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, tile(SportActivity.class, "21", "Sport", "1")).setup().get();
        ((ViewPager) sport.findViewById(R.id.vp)).setCurrentItem(2);
        // Any VISIBLE view with this id will do.
        View table = await(sport, R.id.layout_table_scr, v -> true);
        overList(table, ((View) table.getParent()).findViewById(R.id.progress));

        // the post's header: avatar, name, date and report in one row
        ShekarestanDetailActivity post = Robolectric.buildActivity(ShekarestanDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://alpha.example/post?newsid=1033"))).setup().get();
        // Waits until the post's body text has loaded, so the header above it is laid out.
        await(post, R.id.ly_shek_txt_body, v -> inView(v) && ((TextView) v).getText().length() > 0);
        oneRow(post.findViewById(R.id.ly_shek_img_avater));

        // the World Cup matches offline: the error page where the list is, as its loading page would be
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchesFragment matches = new MatchesFragment();
        // commitNow attaches the fragment synchronously, so getView() is usable below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, matches).commitNow();
        matches.setUserVisibleHint(true);
        View rv = matches.getView().findViewById(R.id.rv);
        // Both the error page and the loading page must fall in the list's area.
        overList(rv, await(host, R.id.errorPage, v -> true));
        overList(rv, matches.getView().findViewById(R.id.llprogress));
    }

    /** The page, shown as its screen shows it (loading, empty, failed), lies in the list's area, not below it. */
    private void overList(View list, View page) {
        // Forcing the page VISIBLE and then idling the main looper lets the layout pass run, so
        // the locations read below reflect the new visibility.
        page.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        int[] l = new int[2];
        int[] p = new int[2];
        list.getLocationInWindow(l);
        page.getLocationInWindow(p);
        errors.checkThat(page.getContext().getClass().getSimpleName() + ": " + page.getResources().getResourceEntryName(page.getId()) + " at " + p[1]
                + ", the list from " + l[1] + " to " + (l[1] + list.getHeight()), p[1] >= l[1] && p[1] < l[1] + list.getHeight(), is(true));
    }

    /** The page, shown as its screen shows it (while loading, on an error), lies right under the bar, over the content. */
    private void assertUnder(View bar, View page) {
        page.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Both values are relative to each view's parent, so the check only means "directly under
        // the bar" when page and bar share a parent.
        errors.checkThat(page.getResources().getResourceEntryName(page.getId()) + " under the bar", page.getTop(), is(bar.getBottom()));
    }

    /** The button's bar (its parent) is the button's one row high. */
    private void oneRow(View button) {
        // Padding on the bar, or a sibling taller than the button, makes the parent taller and
        // fails this check.
        errors.checkThat(button.getContext().getClass().getSimpleName() + ": the bar of " + button.getResources().getResourceEntryName(button.getId()),
                ((View) button.getParent()).getHeight(), is(button.getHeight()));
    }

    /** a and b lie side by side in their row, which is as high as the higher of them. */
    private void sideBySide(View a, View b) {
        // Example: heights of 120 and 96 need a 120 px row. If the row wraps to a second line, it
        // grows taller and the check fails.
        errors.checkThat("the row of " + a.getResources().getResourceEntryName(a.getId()),
                ((View) a.getParent()).getHeight(), is(Math.max(a.getHeight(), b.getHeight())));
    }

    @Test
    public void loadedAdsShowInView() throws Exception {
        // a Yektanet ad tile on home
        AdTileTest.withAdTile();
        // Changes the provider of the last entry in the stub's tile list.
        server.state.getAsJsonArray("tiles").get(server.state.getAsJsonArray("tiles").size() - 1).getAsJsonObject().addProperty("adProvider", "yektanet");
        // a Yektanet sticky on the Technology list and on a post
        server.state.getAsJsonObject("ads").getAsJsonObject("listAds").getAsJsonArray("4").get(0).getAsJsonObject().addProperty("provider", "yektanet");
        // Adds a detail ad under "1033", the same newsid as the post URI opened below, with no
        // items and only a sticky.
        server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1033", JsonParser.parseString(
                "{\"items\":[],\"sticky\":{\"type\":\"sticky\",\"placementId\":\"adivery-native-post\",\"provider\":\"yektanet\"}}"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The ad on home only has to appear in view with its call to action.
        await(home, R.id.native_ad_view, ScreenLayoutTest::adShown);

        DefaultActivity list = Robolectric.buildActivity(DefaultActivity.class, tile(DefaultActivity.class, "4", "Technology", "1")).setup().get();
        View sticky = await(list, R.id.native_ad_view, ScreenLayoutTest::adShown);
        // The list area is awaited separately, so its location is read once it is in view.
        assertBelowTheList(sticky, await(list, R.id.generalfragment_swiperefresh, ScreenLayoutTest::inView));

        ShekarestanDetailActivity post = Robolectric.buildActivity(ShekarestanDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://alpha.example/post?newsid=1033"))).setup().get();
        sticky = await(post, R.id.native_ad_view, ScreenLayoutTest::adShown);
        assertBelowTheList(sticky, post.findViewById(R.id.swiperefresh));
    }

    /** An ad view in the window with its call to action (banner pages reuse the id without one). */
    private static boolean adShown(View v) {
        TextView action = v.findViewById(R.id.adivery_call_to_action);
        // The call-to-action text must be present and not empty, not just the ad view.
        return inView(v) && action != null && action.getText().length() > 0;
    }

    /** The sticky ad ends at the window's bottom, with the list ending where it begins. */
    private static void assertBelowTheList(View sticky, View list) {
        int[] ad = new int[2];
        int[] content = new int[2];
        sticky.getLocationInWindow(ad);
        list.getLocationInWindow(content);
        // The ad's bottom must be exactly at 1920 px.
        assertEquals(HEIGHT, ad[1] + sticky.getHeight());
        // The list's bottom must meet the ad's top. For example, a 300 px ad starts at 1620, so a
        // list starting at 200 must be 1420 px high.
        assertEquals(ad[1], content[1] + list.getHeight());
    }

    @Test
    public void notificationsShowTheirTitleAndButtonsAtThePlatformsHeights() {
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<com.talnenix.latestnews.notification.FirebaseService> push =
                Robolectric.buildService(com.talnenix.latestnews.notification.FirebaseService.class).create();
        push.get().onMessageReceived(com.talnenix.latestnews.notification.FirebaseServiceTest.message("ti", "Hot",
                "bo", "Central bank keeps the rate unchanged", "su", "body", "id", "1007", "ty", "0",
                "ig", "https://www.newsportal.example/img/news/1007.jpg"));
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 15 s for the notification id 1007, which is the same value as the message's
        // id field.
        assertTrue("news notification posted", Backend.await(() -> shadowOf(manager).getNotification(1007) != null, 15_000));
        android.app.Notification news = shadowOf(manager).getNotification(1007);
        // 64 and 256 are the standard collapsed and expanded notification heights in dp.
        fits("collapsed news", news.contentView, 64, R.id.notifi_txt_title, R.id.notifi_txt_type, R.id.notifi_txt_date);
        fits("heads-up news", news.headsUpContentView, 64, R.id.notifi_txt_title, R.id.notifi_img_share, R.id.notifi_img_bookmark);
        fits("expanded news", news.bigContentView, 256, R.id.notifi_txt_title, R.id.notifi_img_share, R.id.notifi_img_bookmark);
        push.destroy();

        String url = "https://www.newsportal.example/audio/1.mp3";
        // Registers the URL with the media player shadow, with a 60 000 ms duration and no
        // preparation delay, so the player can prepare it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        org.robolectric.android.controller.ServiceController<com.talnenix.latestnews.services.AudioService> service =
                Robolectric.buildService(com.talnenix.latestnews.services.AudioService.class).create().startCommand(0, 1);
        com.talnenix.latestnews.services.AudioService player = service.get();
        java.util.HashMap<String, String> track = new java.util.HashMap<>();
        track.put("id", "1"); track.put("Title", "Morning bulletin"); track.put("fromAlbum", "0");
        track.put("StreamUrl", url);
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.download.AudioStateEvent(track));
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.download.AudioStateEvent(-1));
        // Waits up to 5 s for the foreground notification to carry a content view.
        assertTrue("the player's notification", Backend.await(() -> shadowOf(player).getLastForegroundNotification().contentView != null, 5_000));
        android.app.Notification playing = shadowOf(player).getLastForegroundNotification();
        int[] buttons = {R.id.title, R.id.prev, R.id.pause, R.id.play, R.id.next, R.id.close};
        // The same six ids are checked in both the collapsed and the expanded player views.
        fits("collapsed player", playing.contentView, 64, buttons);
        fits("expanded player", playing.bigContentView, 256, buttons);
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.download.AudioStateEvent(2));
        service.destroy();
    }

    /** Applies the notification's view 360 dp wide and height dp high; each shown view of ids lies inside at its full height. */
    private void fits(String what, android.widget.RemoteViews views, int height, int... ids) {
        Context app = RuntimeEnvironment.getApplication();
        // At density 3, 360 dp is 1080 px, 64 dp is 192 px and 256 dp is 768 px.
        float dp = app.getResources().getDisplayMetrics().density;
        // Inflates the remote views without a parent, and the exact measure and layout that follow
        // give them the notification's size.
        View root = views.apply(app, null);
        root.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (height * dp), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        for (int id : ids) {
            View v = root.findViewById(id);
            // A GONE view takes no space, for example one of play and pause, so it is skipped.
            if (v.getVisibility() == View.GONE) continue;
            int top = 0;
            // Adds up getTop along the parent chain to get the view's top in root coordinates.
            for (View p = v; p != root; p = (View) p.getParent()) top += p.getTop();
            int shown = v.getHeight();
            // Re-measures with the same width and an unspecified height to get the height the view
            // wants. The layout is not redone, so getHeight still holds the laid-out value.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            // A view fails if it is clipped, for example laid out at 40 px when it wants 54 px, or
            // if it extends past the root's bottom.
            errors.checkThat(what + ": " + app.getResources().getResourceEntryName(id) + " at " + top + ", " + shown + " of "
                    + v.getMeasuredHeight() + " px", top >= 0 && top + shown <= root.getHeight() && shown >= v.getMeasuredHeight()
                    && v.getWidth() > 0, is(true));
        }
    }
}
