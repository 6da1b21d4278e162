/*
 * Drives SettingNewActivity, and the screens its rows open, against the stub BackendServer and the
 * UserSession shared preferences. Row clicks only record the next activity intent, so opened()
 * returns that intent and the test builds the screen from it. Settings saved on the server are
 * checked by polling server.state. Local settings are checked by reading the preferences after the
 * screen stops. The offline tests first bring up HomeActivity so its category tiles are stored,
 * clear OfflineTbl, and tick one category with choose(). They then follow either the automatic
 * path, where closing home starts GetOfflineNewsService, or the manual start button.
 */
package com.talnenix.latestnews.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talnenix.latestnews.FirebaseTopics.firebaseApp;
import static com.talnenix.latestnews.FirebaseTopics.topicQueue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.SeekBar;
import androidx.appcompat.widget.SwitchCompat;
import com.talnenix.latestnews.services.DeleteOffNewsService;
import com.talnenix.latestnews.services.GetOfflineNewsService;
import com.talnenix.latestnews.home.HomeActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import app.download.UserSession;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the in-app notification sheet shows the server's settings and closing it saves the change. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theNotificationSheetSavesOnClose() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        JsonObject me = null;
        // Finds the server's own record for user 1001; the server edits this same object, so later
        // reads see saved changes.
        for (JsonElement u : server.state.getAsJsonArray("users")) if ("1001".equals(u.getAsJsonObject().get("ID").getAsString())) me = u.getAsJsonObject();
        Backend.signIn(server, "1001");
        // me is assigned inside the loop and so cannot be captured by a lambda; saved is an
        // effectively final copy of the same reference.
        JsonObject saved = me;
        boolean was = saved.getAsJsonObject("appSettings").get("commentNotif").getAsBoolean();

        SettingNewActivity a = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        assertEquals("signed in, the row shows", View.VISIBLE, a.ActSettingInsideNotif.getVisibility());
        a.findViewById(R.id.ActSettingInsideNotif).performClick();
        InsideNotifFragment[] sheet = new InsideNotifFragment[1];
        // Waits until the sheet's view exists and its comment switch is visible and matches the
        // server value, showing the settings were loaded before the switch is flipped.
        assertTrue("the sheet shows the server's settings", Backend.await(() -> {
            sheet[0] = (InsideNotifFragment) a.getSupportFragmentManager().findFragmentByTag("BottomSheet");
            if (sheet[0] == null || sheet[0].getView() == null) return false;
            SwitchMaterial sw = sheet[0].getView().findViewById(R.id.swComment);
            return sw.getVisibility() == View.VISIBLE && sw.isChecked() == was;
        }, 20_000));
        ((SwitchMaterial) sheet[0].getView().findViewById(R.id.swComment)).setChecked(!was);
        // Dismissing the sheet sends the change; the stored value must become the opposite of was,
        // for example true turns to false.
        sheet[0].dismiss();
        assertTrue("the change is saved", Backend.await(() ->
                saved.getAsJsonObject("appSettings").get("commentNotif").getAsBoolean() == !was, 20_000));
    }

    @Test
    public void signedOutTheRowsAreTitledAndTheAccountRowsHidden() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        SettingNewActivity a = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        // Each pair is a row view and the string resource its title must show.
        Object[][] rows = {{a.ActSettingAutoplay, R.string.str_setting_autoplay}, {a.ActSettingShowpic, R.string.str_setting_showpic},
                {a.ActSettingNotifi, R.string.str_setting_notif}, {a.ActSettingNightMode, R.string.str_setting_night_mode},
                {a.ActSettingTextSize, R.string.str_setting_text_size}, {a.ActSettingClear, R.string.str_setting_clear},
                {a.ActSettingInsideNotif, R.string.str_setting_inside_notif}, {a.ActSettingChat, R.string.str_setting_chat},
                {a.ActSettingTileEdit, R.string.str_setting_tile_edit}};
        for (Object[] row : rows) {
            // The title is the first child of the row's first child.
            TextView title = (TextView) ((ViewGroup) ((ViewGroup) row[0]).getChildAt(0)).getChildAt(0);
            assertEquals(a.getString((Integer) row[1]), title.getText().toString());
        }
        // These three rows need an account and must be GONE while signed out.
        for (View row : new View[] {a.ActSettingInsideNotif, a.ActSettingChat, a.ActSettingTileEdit}) {
            assertEquals("an account row is hidden while signed out", View.GONE, row.getVisibility());
        }
    }

    /** The screen a row of the settings opens, as SettingNewActivity starts it. */
    private static Intent opened(int row) throws Exception {
        Backend.rearmClicks();
        SettingNewActivity a = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        a.findViewById(row).performClick();
        // Robolectric records the started activity without launching it; callers build that
        // activity from this intent.
        return shadowOf(a).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the preferences file named by UserSession.PREFS_NAME,
        // read back after the screens save.
        return RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, 0);
    }

    @Test
    public void theAllowChatSwitchSavesOnTheServer() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Backend.signIn(server, "1001");
        SettingNewActivity a = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        assertTrue("the switch shows chat allowed", Backend.await(() -> a.ActSettingChat.getVisibility() == View.VISIBLE
                && a.ActSettingChat.isSwitchChecked(), 20_000));
        a.ActSettingChat.setSwitchChecked(false);
        // Turning chat off is saved as blockAll true under user 1001 in the server's chatSettings.
        assertTrue("block-all is saved", Backend.await(() -> server.state.getAsJsonObject("chatSettings")
                .getAsJsonObject("1001").get("blockAll").getAsBoolean(), 20_000));
    }

    @Test
    public void notificationSettingsAreRestoredAndSaved() throws Exception {
        Backend.server().reset();
        firebaseApp();
        // Seeds vibrate on and the sport category off, so the screen must restore them, as the
        // asserts below check.
        prefs().edit().putBoolean("preference_notif_vibrate", true).putBoolean("preference_important_cat_varzeshi", false).apply();
        Intent next = opened(R.id.ActSettingNotifi);
        ActivityController<NotifSettingActivity> c = Robolectric.buildActivity(NotifSettingActivity.class, next).setup();
        NotifSettingActivity a = c.get();
        ViewGroup[] rows = {a.ActSettingNotifFcm, a.ActSettingFori, a.ActSettingMohem, a.ActSettingProvice, a.ActSettingVibre,
                a.ActSettingMusic, a.ActSettingStartup, a.ActSettingTime, a.ActSettingCatEco, a.ActSettingCatPolitical, a.ActSettingCatSport,
                a.ActSettingCatInternational, a.ActSettingCatTech, a.ActSettingCatSociety, a.ActSettingCatOther};
        for (ViewGroup row : rows) {
            // A row's title is either inside a nested layout or is the row's first child itself;
            // every row must show non-empty text.
            View title = row.getChildAt(0) instanceof ViewGroup ? ((ViewGroup) row.getChildAt(0)).getChildAt(0) : row.getChildAt(0);
            assertTrue(a.getResources().getResourceEntryName(row.getId()) + " has a title", ((TextView) title).getText().length() > 0);
        }
        assertTrue(a.ActSettingVibre.isSwitchChecked());
        assertFalse(a.ActSettingCatSport.isBoxChecked());
        assertTrue(a.ActSettingFori.isSwitchChecked());
        a.ActSettingCatSport.setBoxChecked(true);
        // Turning the important switch off must disable the category boxes.
        a.ActSettingMohem.setSwitchChecked(false);
        assertFalse("the categories follow the important switch", a.ActSettingCatSport.isEnabled());
        // The master switch off must also uncheck the forced-news row.
        a.LySettingStateSwitch.setChecked(false);
        assertFalse("the master switch turns forced news off", a.ActSettingFori.isSwitchChecked());
        // Pausing and stopping the screen is when its values reach the preferences, so the reads
        // below come after this.
        c.pause().stop();
        assertFalse(prefs().getBoolean("preference_important", true));
        assertTrue(prefs().getBoolean("preference_notif_vibrate", false));
        assertTrue(prefs().getBoolean("preference_important_cat_varzeshi", false));
        String[] queue = new String[1];
        // Topic changes are queued asynchronously, so this waits up to 10 000 ms for the queue to
        // hold all three expected entries.
        assertTrue("topics follow the switches", Backend.await(() -> (queue[0] = topicQueue()).contains("S!sport")
                && queue[0].contains("U!hot") && queue[0].contains("U!important"), 10_000));
        // The queue text is the failure message, so an unexpected entry shows what was queued.
        assertFalse(queue[0], queue[0].contains("S!hot") || queue[0].contains("S!important"));
    }

    /** The home screen as the app opens it, its tiles (the offline categories) stored; no rows other tests left. */
    private static HomeActivity home() {
        // commit writes synchronously, so the value is stored before HomeActivity reads it.
        prefs().edit().putBoolean("preference_whatsnew", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = home.findViewById(R.id.grid);
        // OfflineTbl is cleared only after the tiles arrive, leaving just the rows the test then
        // chooses.
        assertTrue("tiles arrive", Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000));
        HomeActivity.sharedState.database.delete("OfflineTbl", null, null);
        return home;
    }

    /** Checks the offline screen's row of this category and sets its count bar. */
    private static void choose(android.app.Activity screen, String category, int count) {
        // Rows are matched on the text of R.id.text; the first match gets its check box clicked
        // and its count bar set, and a missing category fails the test.
        android.widget.LinearLayout rows = screen.findViewById(R.id.parent_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (!category.equals(((android.widget.TextView) row.findViewById(R.id.text)).getText().toString())) continue;
            row.findViewById(R.id.check_aks_tile).performClick();
            ((SeekBar) row.findViewById(R.id.baroffline)).setProgress(count);
            return;
        }
        throw new AssertionError("no offline row " + category);
    }

    @Test
    public void automaticOfflineReadingSavesTheChosenCategoryWhenHomeCloses() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        HomeActivity home = home();
        Intent next = opened(R.id.ActSettingAutoOffline);
        AOfflineSettingActivity a = Robolectric.buildActivity(AOfflineSettingActivity.class, next).setup().get();
        SwitchCompat sw = a.findViewById(R.id.ActSettingOfflineSwitch);
        // Automatic offline reading starts off; one click turns it on and stores
        // preference_offline at once.
        assertFalse(sw.isChecked());
        sw.performClick();
        assertTrue(prefs().getBoolean("preference_offline", false));
        // Politics with count 5; the request check below expects TileId 1 and top 5 from this
        // choice.
        choose(a, "Politics", 5);

        // Reset so the flag's value comes from this run only.
        com.talnenix.latestnews.broadcast.DeleteOffNewsBroadCast.isRunning = false;
        // Home is closed with two back presses, after which the started services are searched.
        home.onBackPressed();
        home.onBackPressed();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started intents are skipped until one targets GetOfflineNewsService; null means the list
        // ran out without one.
        while (start != null && !GetOfflineNewsService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("closing home starts the offline download", start);
        org.robolectric.android.controller.ServiceController<GetOfflineNewsService> service =
                Robolectric.buildService(GetOfflineNewsService.class, start).create().startCommand(0, 1);
        android.app.Notification n = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(GetOfflineNewsService.NOTIFICATION_ID);
        // The notification's first action must start DeleteOffNewsService, the cancel path.
        assertEquals(DeleteOffNewsService.class.getName(), shadowOf(n.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        // The fetch shows up in the server's request log: TileId 1, top 5 and WithBody true show
        // the chosen category and count were used.
        assertTrue("the chosen category is fetched", Backend.await(() -> server.requests.stream().anyMatch(r ->
                "1".equals(r.param("TileId")) && "5".equals(r.param("top")) && "true".equals(r.param("WithBody"))), 15_000));
        service.destroy();
    }

    @Test
    public void manualOfflineSavesTheCheckedCategories() throws Exception {
        Backend.server().reset();
        home();
        Intent next = opened(R.id.ActSettingManualOffline);
        MOfflineSettingActivity a = Robolectric.buildActivity(MOfflineSettingActivity.class, next).setup().get();
        a.findViewById(R.id.ActSettingOfflineBtnStart).performClick();
        // Starting with nothing checked must only show the nothing-selected toast.
        assertEquals("nothing checked", a.getString(R.string.strOfflineNothingSelected), ShadowToast.getTextOfLatestToast());
        choose(a, "Politics", 5);
        ((SeekBar) a.findViewById(R.id.ActSettingOfflineSeekCount)).setProgress(5);
        a.findViewById(R.id.ActSettingOfflineBtnStart).performClick();
        assertTrue("saved", Backend.await(() -> a.getString(R.string.strOfflineSaved).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // Once saving is done, the percent label must read %100.
        assertEquals("%100", a.ActSettingOfflineTxtPercent.getText().toString());
        // Stored news for subject 1 confirms that Politics was fetched and saved.
        try (Cursor cur = HomeActivity.sharedState.database.rawQuery("select count(*) from news where subjectId=?", new String[] {"1"})) {
            assertTrue(cur.moveToFirst() && cur.getInt(0) > 0);
        }
    }
}
