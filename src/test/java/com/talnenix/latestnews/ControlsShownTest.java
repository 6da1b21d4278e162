/*
 * Drives real user journeys through many screens under Robolectric on a 360 x 640 dp xxhdpi
 * configuration, and checks each control a step needs before using it. tap scrolls a view into
 * view, asserts that it is shown, at least 24 dp each way and inside the window, then sends a
 * down/up pair at its centre through the root view. readable requires a text laid out whole and
 * not covered by any other view that draws, and apart requires shown controls not to overlap. Each
 * next screen is built from the intent the previous one recorded, and Backend.await polls between
 * steps, so every step depends on the state the step before left.
 */
package com.talnenix.latestnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.core.view.GravityCompat;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.audioplayer.AudioPlayerFragmentTest;
import app.download.UserSession;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.worldcup.data.MatchInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.comment.KalkalSendActivity;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.home.HomeActivityTest;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.latestnews.peopleTalk.PeopleActivity;
import com.talnenix.latestnews.profile.login.UserLoginActivity;
import com.talnenix.latestnews.setting.SettingNewActivity;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.services.AudioService;
import com.talnenix.latestnews.services.DownloadService;
import com.talnenix.latestnews.shekarestan.Community;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.tileEdit.TileEditeActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.widgets.GalleryStory;
import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamFavActivity;
import com.talnenix.latestnews.worldCup.detailMatch.DetailMatchActivity;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentActivity;
import com.talnenix.stub.BackendServer;
import ir.tapsell.SdkRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The controls the jobs need show where a user can tap them on a 360x640 dp screen, and a tap there does the job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ControlsShownTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared for the whole JVM and reset in setUp; the tests seed it, read its state and inspect
     * server.requests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Before each test the server is reset, the tile table emptied and what's-new turned off.
        server = Backend.server();
        server.reset();
        TblTiles.DeleteAll();
        app.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putBoolean("preference_whatsnew", false).commit();
    }

    /**
     * Taps v as a user can: its scrolling parents bring it into view; it must be shown, at least 24 dp each way and
     * inside the 360x640 dp window; the touch goes to the window at its centre, so a view lying over it takes it.
     */
    private static void tap(View v) {
        // Name used in failure messages: the id's entry name, or the class name for a view without
        // an id.
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        scrollIn(v);
        // At xxhdpi the density is 3, so 24 dp is 72 px and the window is 1080 x 1920 px.
        float dp = v.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(name + " is shown", v.isShown());
        // For example, a 60 x 90 px view is 20 x 30 dp at density 3 and fails on width.
        assertTrue(name + " is " + v.getWidth() / dp + " x " + v.getHeight() / dp + " dp", v.getWidth() >= 24 * dp && v.getHeight() >= 24 * dp);
        assertTrue(name + " at " + at[0] + "," + at[1] + " lies in the window", at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= 360 * dp && at[1] + v.getHeight() <= 640 * dp);
        // The touch goes through the root view rather than performClick, so hit-testing picks the
        // receiver: a view lying over the centre point takes the touch, and v's own listener never
        // runs.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so it reads as a short tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the tap posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings v into view as its scrolling parents would. */
    private static void scrollIn(View v) {
        // With immediate true the parents jump instead of animating; idling then runs the layout
        // that follows.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views of these ids under root do not overlap. */
    private static void apart(View root, int... ids) {
        // A view that is not shown gets an empty Rect at 0,0, so it is not counted against the
        // shown controls placed inside the window.
        Rect[] rects = new Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View v = root.findViewById(ids[i]);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            rects[i] = v.isShown() ? new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()) : new Rect();
            // Each rect is compared only with the ones before it, so each pair is checked once.
            for (int j = 0; j < i; j++) {
                assertFalse(root.getResources().getResourceEntryName(ids[i]) + " " + rects[i] + " overlaps "
                        + root.getResources().getResourceEntryName(ids[j]) + " " + rects[j], Rect.intersects(rects[i], rects[j]));
            }
        }
    }

    /**
     * Each text is shown whole in the 360x640 dp window (no line cut, ellipsized or clipped by its parents) and no other
     * drawn view of its window (a text, a picture, a background, a widget) meets its rectangle.
     */
    private static void readable(TextView... texts) {
        for (TextView t : texts) {
            String name = t.getId() == View.NO_ID ? "\"" + t.getText() + "\"" : t.getResources().getResourceEntryName(t.getId());
            float dp = t.getResources().getDisplayMetrics().density;
            scrollIn(t);
            // getLayout is null until the TextView is laid out, so this also requires a finished
            // layout.
            assertTrue(name + " is shown", t.isShown() && t.getText().length() > 0 && t.getLayout() != null);
            int[] at = new int[2];
            t.getLocationInWindow(at);
            Rect own = new Rect(at[0], at[1], at[0] + t.getWidth(), at[1] + t.getHeight());
            Rect seen = new Rect();
            // getGlobalVisibleRect gives what is left after the parents clip; equality with own
            // means no parent cut any part of the text.
            assertTrue(name + " " + own + " lies whole in the window", t.getGlobalVisibleRect(seen) && seen.equals(own)
                    && own.left >= 0 && own.top >= 0 && own.right <= 360 * dp && own.bottom <= 640 * dp);
            android.text.Layout lines = t.getLayout();
            // room is the text area's width: the view width minus the compound paddings on both
            // sides.
            int room = t.getWidth() - t.getCompoundPaddingLeft() - t.getCompoundPaddingRight();
            for (int i = 0; i < lines.getLineCount(); i++) {
                // Each line needs no ellipsis and must fit room with 1 px of slack: with 300 px of
                // room a 300.8 px line passes and a 302 px line fails.
                assertTrue(name + " line " + i + " is whole", lines.getEllipsisCount(i) == 0 && lines.getLineWidth(i) <= room + 1);
            }
            // The lines' total height must fit inside the top and bottom compound padding, again
            // with 1 px of slack, or lower lines are cut.
            assertTrue(name + " has room for its lines", lines.getHeight() <= t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom() + 1);
            for (View v : drawn(t.getRootView(), new java.util.ArrayList<>())) {
                Rect r = new Rect();
                // Any view that draws in the same window, other than t itself and its ancestors,
                // fails the test if its visible rect meets t's. Rect.intersects is strict, so a
                // view that only touches t's edge (one ends at 100 px, the other starts at 100 px)
                // passes.
                if (v != t && !isAncestor(v, t) && v.getGlobalVisibleRect(r) && Rect.intersects(r, own)) {
                    throw new AssertionError(name + " \"" + t.getText() + "\" " + own + " is met by " + v.getClass().getSimpleName() + " "
                            + (v.getId() == View.NO_ID ? "" : v.getResources().getResourceName(v.getId())) + " " + r
                            + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
                }
            }
        }
    }

    /**
     * Walks up from v's parent; true when g is one of the parents.
     */
    private static boolean isAncestor(View g, View v) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) if (p == g) return true;
        return false;
    }

    /** The shown views under v that draw something. */
    private static java.util.List<View> drawn(View v, java.util.List<View> out) {
        // Views that are not VISIBLE, fully transparent or of zero size are skipped together with
        // their whole subtree.
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0 || v.getWidth() == 0 || v.getHeight() == 0) return out;
        android.graphics.drawable.Drawable bg = v.getBackground();
        // A background counts as drawn unless it is not visible or is a ColorDrawable with alpha
        // 0.
        boolean paints = bg != null && bg.isVisible() && !(bg instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) bg).getAlpha() == 0);
        // Besides a background, a TextView draws when it has text and an ImageView when it has a
        // drawable. Any other leaf draws when its class is a subclass of View, since a plain View
        // draws only its background.
        if (v instanceof TextView) paints |= ((TextView) v).getText().length() > 0;
        else if (v instanceof android.widget.ImageView) paints |= ((android.widget.ImageView) v).getDrawable() != null;
        else if (!(v instanceof ViewGroup)) paints |= v.getClass() != View.class;
        if (paints) out.add(v);
        // Children are visited even when their parent draws nothing itself.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) drawn(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** WCAG's contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        // Color.luminance is 0 to 1; adding 0.05 keeps black from dividing by zero. White against
        // black gives 1.05 / 0.05 = 21, and two equal colours give 1.
        double la = android.graphics.Color.luminance(a) + 0.05, lb = android.graphics.Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /**
     * Only the grid's current children are scanned, so the tile must already be bound; a missing
     * tile fails with its title in the message.
     */
    private static View tile(HomeActivity home, String title) {
        ViewGroup grid = home.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.myImageViewText)).getText().toString().contains(title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * Returns the next activity the screen started. Robolectric does not launch it, so the caller
     * builds the screen from this intent.
     */
    private static Intent next(android.app.Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is started", i);
        return i;
    }

    /** Taps a home tile's picture as a user does once the grid, which scrolls 300 px a step, brings it in. */
    private static void tileTap(HomeActivity home, String title) {
        // Cleared so that next(home) afterwards returns only what this tap starts.
        shadowOf(home).clearNextStartedActivities();
        View t = tile(home, title);
        // Five scrollIn calls at 300 px a step can move the grid up to 1500 px, which is 500 dp at
        // density 3.
        for (int step = 0; step < 5; step++) scrollIn(t);
        // The tap goes to the tile's picture, imageView4, not to the whole tile.
        tap(t.findViewById(R.id.imageView4));
    }

    @Test
    public void theseScreensShowTheirTextsWholeAndTheirControlsWithAFace() throws Exception {
        // A city code and city name are stored, so home shows a weather subtitle that can be
        // tapped later.
        app.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putString("citycode", "112931").putString("cityname", "Tehran").commit();
        // The first weather entry's icon is set to the value the weather steps below expect, which
        // gives the night background.
        server.state.getAsJsonArray("weather").get(0).getAsJsonObject().addProperty("icon", "01n");
        HomeActivity home = HomeActivityTest.launch();

        // For you asks a signed-out reader to sign in: the phone, then the code in its box
        tileTap(home, "For you");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next(home)).setup().get();
        ((EditText) login.findViewById(R.id.actLoginEtxtMobile)).setText("09120000001");
        // Tapping Go sends the phone number; the server then holds a code for it in its otp
        // object.
        tap(login.findViewById(R.id.actLoginGo));
        assertTrue("the code step shows", Backend.await(() -> login.getOtpFragment().getView() != null, 20_000));
        EditText pin = login.getOtpFragment().requireView().findViewById(R.id.frmOtpPin);
        tap(pin);
        // Takes the code from the first entry of the server's otp object; after setUp's reset this
        // test relies on that entry being this login's code.
        String code = server.state.getAsJsonObject("otp").entrySet().iterator().next().getValue().getAsJsonObject().get("code").getAsString();
        assertTrue("the box says what goes in it", pin.getHint() != null && pin.getHint().length() > 0);
        // Drawn with the box's own paint, the code must fit the text width, so none of it is
        // scrolled out of view or cut.
        assertTrue("the box holds the code", pin.getPaint().measureText(code) <= pin.getWidth() - pin.getCompoundPaddingLeft() - pin.getCompoundPaddingRight());
        pin.setText(code);
        assertTrue("signed in", Backend.await(() -> new UserSession(app).isLoggedIn(), 20_000));

        // the tile editor: each row's name whole beside its picture, lock and check box
        shadowOf(home).clearNextStartedActivities();
        tap(home.findViewById(R.id.options));
        // DrawerLayout moves its drawer in computeScroll, so each poll calls it before reading
        // whether the drawer is open.
        assertTrue("the drawer opens", Backend.await(() -> { home.drawerLayout.computeScroll(); return home.drawerLayout.isDrawerOpen(GravityCompat.END); }, 3_000));
        // The drawer's menu is taken to be the DrawerLayout's last child.
        RecyclerView menu = (RecyclerView) home.drawerLayout.getChildAt(home.drawerLayout.getChildCount() - 1);
        tap(Community.row(menu, home.getString(R.string.strSetting)));
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class, next(home)).setup().get();
        tap(settings.findViewById(R.id.ActSettingTileEdit));
        TileEditeActivity editor = Robolectric.buildActivity(TileEditeActivity.class, next(settings)).setup().get();
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        // Waits for more than 3 rows before the four names below are looked up.
        assertTrue("the tiles are listed", Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 3, 20_000));
        for (String name : new String[]{"Economy", "About us", "Sport", "States"}) {
            readable(Community.row(rows, name).findViewById(R.id.drag_item_txt_name));
        }
        CheckBox economy = Community.row(rows, "Economy").findViewById(R.id.drag_item_checkbox);
        boolean shown = economy.isChecked();
        tap(economy);
        // A real tap must flip the check box: its state afterwards is the opposite of the state
        // read before.
        assertEquals(!shown, economy.isChecked());
        // home's drawer slides out as it is drawn; its scrim clears on the frame after
        assertTrue("the drawer closes", Backend.await(() -> { home.drawerLayout.computeScroll(); return !home.drawerLayout.isDrawerVisible(GravityCompat.END); }, 3_000));
        home.drawerLayout.computeScroll();

        // the weather at night: the coming days readable on the night list
        Backend.rearmClicks();
        // Cleared before the weather tap so that next(home) returns the weather screen.
        shadowOf(home).clearNextStartedActivities();
        tap(home.findViewById(R.id.layout_subtitle_weather));
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, next(home)).setup().get();
        RecyclerView days = weather.findViewById(R.id.act_weather_recycler);
        // Waits for exactly five days in the adapter and at least one bound child, because the
        // checks read child 0.
        assertTrue("the days show", Backend.await(() -> days.getChildCount() > 0 && days.getAdapter().getItemCount() == 5, 20_000));
        // The list background is assumed to be a ColorDrawable; its colour is checked against the
        // night colour and then used for the contrast checks.
        int night = ((android.graphics.drawable.ColorDrawable) days.getBackground()).getColor();
        assertEquals(app.getColor(R.color.colorWeatherBgNight), night);
        for (int id : new int[]{R.id.LyWeatherItemTxtDate, R.id.LyWeatherItemTxtMax, R.id.LyWeatherItemTxtMin}) {
            TextView t = days.getChildAt(0).findViewById(id);
            readable(t);
            // Each of the date, max and min texts needs a contrast ratio of at least 4.5 against
            // that background.
            assertTrue(t.getText() + " stands out from the night", contrast(t.getCurrentTextColor(), night) >= 4.5);
        }

        // Politics: the Parliament tab beside the open one shows neither its empty nor its error page before it loads;
        // opened, a photo report in it plays as a story, its texts and icons apart
        for (JsonElement n : server.state.getAsJsonArray("news")) {
            // Marks news 1002 as an image report; the list row checked below must then hold a
            // GalleryStory.
            if (n.getAsJsonObject().get("id").getAsInt() == 1002) n.getAsJsonObject().addProperty("is_image_report", 1);
        }
        tileTap(home, "Politics");
        DefaultActivity politics = Robolectric.buildActivity(DefaultActivity.class, next(home)).setup().get();
        androidx.viewpager.widget.ViewPager sections = politics.findViewById(R.id.core_pager);
        // At least two sections must exist, so a page to the right of the current one exists.
        assertTrue("the sections show", Backend.await(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > 1, 20_000));
        // Gets the fragment for the page to the right of the current one; requireView fails if
        // that page has no view yet.
        View parliament = ((androidx.fragment.app.Fragment) sections.getAdapter().instantiateItem(sections, sections.getCurrentItem() + 1)).requireView();
        // Neither the empty page nor the error page may show before that page has loaded.
        assertEquals(View.GONE, parliament.findViewById(R.id.nodata_page).getVisibility());
        assertEquals(View.GONE, parliament.findViewById(R.id.error_page).getVisibility());
        openTab(sections, politics.findViewById(R.id.core_tabs), sections.getCurrentItem() + 1);
        RecyclerView stories = Community.awaitNewsList(parliament);
        View story = find(Community.row(stories, "Speaker calls for a session on water policy"), v -> v instanceof GalleryStory);
        TextView caption = story.findViewById(R.id.gallery_story_txt_caption);
        // The caption fills in only once the story's pictures have arrived.
        assertTrue("the story's pictures arrive", Backend.await(() -> caption.getText().length() > 0, 20_000));
        for (int id : new int[]{R.id.gallery_story_txt_title, R.id.gallery_story_txt_date, R.id.layout_card_icon_txt_resource_tile,
                R.id.layout_card_icon_txt_like, R.id.layout_card_icon_txt_view}) {
            readable(story.findViewById(id));
        }
        tap(story.findViewById(R.id.gallery_story_img_pp));
        // server.requests records every request; one whose path ends in url_AndroidOnlineVisit
        // with id 1002 must arrive.
        assertTrue("playing counts a visit", Backend.await(() -> server.requests.stream().anyMatch(r ->
                r.path.endsWith("url_AndroidOnlineVisit") && "1002".equals(r.param("id"))), 10_000));

        // People's words offers a new post; Sport does not
        tileTap(home, "People's words");
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class, next(home)).setup().get();
        tap(people.findViewById(R.id.action_button));
        assertEquals(CommentSendActivity.class.getName(), next(people).getComponent().getClassName());
        tileTap(home, "Sport");
        SportActivity sport = Robolectric.buildActivity(SportActivity.class, next(home)).setup().get();
        // isShown also turns false when a parent is hidden, so any way of hiding the button
        // passes.
        assertFalse(sport.findViewById(R.id.action_button).isShown());

        // a story's detail from the Politics list, with a Tapsell sticky and then with an Adivery sticky
        SdkRun.startReady("zone-native-news");
        // Two sticky setups for news 1001: the first uses the provider and zone that the SDK was
        // just started for, the second another provider with its own placement.
        String[] stickies = {"{\"type\":\"sticky\",\"placementId\":\"zone-native-news\",\"provider\":\"tapsell\"}",
                "{\"type\":\"sticky\",\"placementId\":\"adivery-sticky-news\",\"provider\":\"yektanet\"}"};
        for (String sticky : stickies) {
            // Replaced on each pass before the row is tapped, so each detail screen loads that
            // pass's sticky.
            server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1001", JsonParser.parseString("{\"items\":[],\"sticky\":" + sticky + "}"));
            // The click guard is re-enabled before each row tap, since the previous tap may have
            // left it off.
            Backend.rearmClicks();
            tap(Community.row(stories, "Parliament passes the new budget bill"));
            NewsDetailActivityNew news = Robolectric.buildActivity(NewsDetailActivityNew.class, next(politics)).setup().get();
            if (sticky.contains("tapsell")) {
                View ad = news.findViewById(R.id.tapsell_native_ad_sticky);
                assertTrue("the Tapsell sticky shows", Backend.await(() -> ad.isShown() && ad.findViewById(R.id.txt_headline) != null
                        && ((TextView) ad.findViewById(R.id.txt_headline)).getText().length() > 0, 20_000));
                readable(ad.findViewById(R.id.txt_headline), ad.findViewById(R.id.txt_advertiser), ad.findViewById(R.id.btn_call_to_action));
                tap(ad.findViewById(R.id.btn_close));
                assertEquals(View.GONE, ad.getVisibility());
            } else {
                View ad = news.findViewById(R.id.native_ad_view);
                assertTrue("the Adivery sticky shows", Backend.await(() -> ad.isShown() && news.findViewById(R.id.adivery_close).isShown()
                        && ((TextView) ad.findViewById(R.id.adivery_call_to_action)).getText().length() > 0, 20_000));
                readable(ad.findViewById(R.id.adivery_call_to_action));
                // For this provider the close control sits on the activity, outside the ad view,
                // and tapping it hides the ad view.
                tap(news.findViewById(R.id.adivery_close));
                assertEquals(View.GONE, ad.getVisibility());
            }
        }

        // a match's comments: add-comment opens the editor, apart from the first comment
        MatchInfo match = null;
        // Builds the match for the extra from the server's worldcup entry 7009; if no entry has
        // that id, null is put.
        for (JsonElement m : server.state.getAsJsonArray("worldcup")) if (m.getAsJsonObject().get("id").getAsInt() == 7009) match = new Gson().fromJson(m, MatchInfo.class);
        DetailMatchActivity detail = Robolectric.buildActivity(DetailMatchActivity.class, new Intent(app, DetailMatchActivity.class)
                .putExtra("key", 7009).putExtra("worldCupMatchesModel", match)).setup().get();
        // Tab 1 of the match screen holds the comments.
        openTab(detail.findViewById(R.id.vp), detail.findViewById(R.id.stl), 1);
        RecyclerView[] comments = new RecyclerView[1];
        // The list is looked up inside the poll, because the tab's list may only appear after the
        // slide.
        assertTrue("the comments show", Backend.await(() -> (comments[0] = detail.findViewById(R.id.rv)) != null && comments[0].isShown()
                && comments[0].getChildCount() > 0, 20_000));
        // Scrolled to the top, so child 0 is the first comment.
        comments[0].scrollToPosition(0);
        readable(comments[0].getChildAt(0).findViewById(R.id.name), comments[0].getChildAt(0).findViewById(R.id.date));
        tap(detail.findViewById(R.id.fabAdd));
        assertEquals(KalkalSendActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    /** Taps the title of the pager's page in its tab strip; the pager slides to the page as it is drawn. */
    private static void openTab(androidx.viewpager.widget.ViewPager pager, View tabs, int page) {
        // Finds the tab strip's text that equals the page title and taps it.
        CharSequence title = pager.getAdapter().getPageTitle(page);
        tap(find(tabs, v -> v instanceof TextView && title.toString().contentEquals(((TextView) v).getText())));
        // last starts at Integer.MIN_VALUE, so the first poll never counts as still.
        int[] last = {Integer.MIN_VALUE};
        // Each poll advances the slide with computeScroll. It passes once the current item is page
        // and scrollX did not change since the previous poll, meaning the slide has stopped.
        assertTrue("the pager slides to " + title, Backend.await(() -> {
            pager.computeScroll();
            boolean still = pager.getScrollX() == last[0];
            last[0] = pager.getScrollX();
            return pager.getCurrentItem() == page && still;
        }, 3_000));
    }

    /** The first shown view under v that is the one asked for, or null. */
    private static View find(View v, java.util.function.Predicate<View> which) {
        // A view that is not VISIBLE hides its whole subtree from the search; the search is
        // depth-first, parent before children.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (which.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aTileThePlayersPanelADownloadAndAStickysCloseAreShownAndWork() throws Exception {
        HomeActivity home = HomeActivityTest.launch();
        tileTap(home, "Politics");
        Intent list = next(home);
        assertEquals(DefaultActivity.class.getName(), list.getComponent().getClassName());
        // The Politics tile passes its title to DefaultActivity as an extra.
        assertEquals("Politics", list.getStringExtra("title"));

        // an album playing: home's panel opens from its opener, with its controls apart; audio_min hides it, the opener stays
        ServiceController<AudioService> player = AudioPlayerFragmentTest.playTheMultimediaAlbum(home);
        try {
            View panel = home.findViewById(R.id.audio_container);
            assertTrue("the opener shows", Backend.await(() -> panel.findViewById(R.id.opener) != null && panel.findViewById(R.id.opener).isShown(), 5_000));
            View parent = panel.findViewById(R.id.parent);
            // The panel starts closed: parent stays GONE until the opener is tapped.
            assertEquals(View.GONE, parent.getVisibility());
            tap(panel.findViewById(R.id.opener));
            // Counted as open once parent is shown and wider than half the panel.
            assertTrue("the panel opens", Backend.await(() -> parent.isShown() && parent.getWidth() > panel.getWidth() / 2, 3_000));
            // Twelve ids give 12 x 11 / 2 = 66 pairs, each of which must not overlap while the
            // panel is open.
            apart(panel, R.id.opener, R.id.icon, R.id.title, R.id.count, R.id.audio_min, R.id.audio_close, R.id.progressBar,
                    R.id.prev, R.id.play, R.id.next, R.id.textDuration, R.id.textBufferDuration);
            tap(panel.findViewById(R.id.audio_min));
            assertTrue("audio_min hides the panel", Backend.await(() -> parent.getVisibility() == View.GONE, 3_000));
            // After audio_min the opener must still be shown, so the panel can be opened again.
            assertTrue(panel.findViewById(R.id.opener).isShown());
        } finally {
            // The service is destroyed even when an assertion fails, before the ad part starts.
            player.destroy();
        }

        // a news detail's sticky ad, once the ad SDK is up: its close hides the ad
        SdkRun.startReady("zone-native-news");
        // A sticky for news 1001 with the zone the SDK was started on, set before the detail
        // screen is built.
        server.state.getAsJsonObject("ads").getAsJsonObject("detailAds").add("1001", JsonParser.parseString(
                "{\"items\":[],\"sticky\":{\"type\":\"sticky\",\"placementId\":\"zone-native-news\",\"provider\":\"tapsell\"}}"));
        NewsDetailActivityNew news = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new Intent(app, NewsDetailActivityNew.class).putExtra("key", "1001").putExtra("category", "1").putExtra("position", 0)).setup().get();
        View sticky = news.findViewById(R.id.tapsell_native_ad_sticky);
        assertTrue("the sticky ad shows", Backend.await(() -> sticky.isShown() && sticky.findViewById(R.id.txt_headline) != null
                && ((TextView) sticky.findViewById(R.id.txt_headline)).getText().length() > 0, 20_000));
        tap(sticky.findViewById(R.id.btn_close));
        // The close tap must set the sticky itself to GONE.
        assertEquals(View.GONE, sticky.getVisibility());

        // a media story's detail: the toolbar's download starts the download
        NewsDetailActivityNew media = Robolectric.buildActivity(NewsDetailActivityNew.class,
                new Intent(app, NewsDetailActivityNew.class).putExtra("key", "1025").putExtra("category", "30")).setup().get();
        View download = media.findViewById(R.id.toolbar_ly_download);
        // The download control only shows once the media story has loaded.
        assertTrue("the download is offered", Backend.await(download::isShown, 15_000));
        tap(download);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The tap only records a DownloadService start; the service itself is not run in this
        // test.
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Waits up to 20 s for the post's comment list to have an adapter and a row that shows body;
     * the row is passed out through a one-slot array.
     */
    private View commentRow(ShekarestanDetailActivity post, String body) {
        RecyclerView comments = post.findViewById(R.id.act_newsdetail_comment_recycleview);
        View[] row = new View[1];
        assertTrue("the comment " + body, Backend.await(() -> comments.getAdapter() != null && (row[0] = Community.row(comments, body)) != null, 20_000));
        return row[0];
    }

    @Test
    public void aRepliesInputACommentsDeleteEditProfileSignOutAndChooseTeamAreShownAndWork() throws Exception {
        // User 1001 gets a UserName before signIn copies the record into the saved profile.
        for (JsonElement u : server.state.getAsJsonArray("users")) {
            if ("1001".equals(u.getAsJsonObject().get("ID").getAsString())) u.getAsJsonObject().addProperty("UserName", "sara_a");
        }
        // signIn registers a token with the server and saves the profile, as a finished login
        // would.
        Backend.signIn(server, "1001");

        // Reply on a comment of a post, the reply typed and sent
        ShekarestanDetailActivity post = Robolectric.buildActivity(ShekarestanDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://beta.example/p?id=1032")).setClass(app, ShekarestanDetailActivity.class)).setup().get();
        // Taps the reply control on the row whose text is "Ha ha!".
        tap(commentRow(post, "Ha ha!").findViewById(R.id.ly_com_item_btnReplay));
        EditText input = post.findViewById(R.id.act_newsdetail_comment_etxt);
        // The input is tapped before its text is set, so it must be reachable like any other
        // control.
        tap(input);
        input.setText("Thanks, nima");
        tap(post.findViewById(R.id.act_newsdetail_comment_btn_send));
        assertTrue("the reply is stored", Backend.await(() -> Community.comment(server, "Thanks, nima") != null, 20_000));
        // The stored reply's ParentID must be the replied comment's id, 5008.
        assertEquals(5008, Community.comment(server, "Thanks, nima").get("ParentID").getAsInt());

        // my post opened from my sends: a comment's delete, confirmed, removes it
        Backend.rearmClicks();
        // Opened with isFromUserSend true, so the post's comments offer a delete control.
        ShekarestanDetailActivity mine = Robolectric.buildActivity(ShekarestanDetailActivity.class, new Intent(app, ShekarestanDetailActivity.class)
                .putExtra("key", "1032").putExtra("isFromUserSend", true).putExtra("category", "31")).setup().get();
        tap(commentRow(mine, "Ha ha!").findViewById(R.id.ly_com_item_delete));
        // The confirm dialog's positive button is tapped like any other control.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue("the server drops it", Backend.await(() -> Community.comment(server, "Ha ha!") == null, 20_000));
        RecyclerView myComments = mine.findViewById(R.id.act_newsdetail_comment_recycleview);
        // Besides the server dropping the comment, the screen's list must become empty.
        assertTrue("the row goes", Backend.await(() -> myComments.getAdapter().getItemCount() == 0, 20_000));

        // edit profile: the other gender, saved
        EditProfileNewActivity edit = Robolectric.buildActivity(EditProfileNewActivity.class, new Intent(app, EditProfileNewActivity.class)).setup().get();
        tap(edit.findViewById(R.id.rbMan));
        tap(edit.findViewById(R.id.txtNext));
        assertTrue("saved, the edit screen closes", Backend.await(edit::isFinishing, 20_000));
        // The server's users array must then hold Sex "1".
        assertTrue("the server has the gender", server.state.getAsJsonArray("users").toString().contains("\"Sex\":\"1\""));

        // the profile's Sign out, confirmed in its dialog
        ProfileNewActivity profile = Robolectric.buildActivity(ProfileNewActivity.class).setup().get();
        tap(profile.findViewById(R.id.layoutExit));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // Finishing is checked right after the confirm tap, without waiting.
        assertTrue(profile.isFinishing());
        assertFalse("signed out", new UserSession(app).isLoggedIn());

        // a signed-in reader with no favourite team: choose-team opens the team choice
        Backend.signIn(server, "1001");
        // PID and a TeamID1 of 0 are written to preferences before ScoreCommentActivity is built.
        app.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).edit().putString("PID", "1001").commit();
        UserSession.putIntPref(app, "TeamID1", 0);
        ScoreCommentActivity scores = Robolectric.buildActivity(ScoreCommentActivity.class,
                new Intent(app, ScoreCommentActivity.class).putExtra("key", 7009)).setup().get();
        View choose = scores.findViewById(R.id.txtChooseTeam);
        assertNotNull(choose);
        // Waits up to 10 s for the choose-team control to show.
        assertTrue(Backend.await(choose::isShown, 10_000));
        tap(choose);
        // Choose-team starts its screen for a result, so the intent is read from
        // getNextStartedActivityForResult instead of next().
        assertEquals(ChooseTeamFavActivity.class.getName(), shadowOf(scores).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
