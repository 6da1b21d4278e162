/*
 * Seeds one selected offline category row and starts GetOfflineNewsService. One test checks that
 * news for that category reaches the news table. The other runs with no active network and checks
 * that nothing starts. The news table, read through HomeActivity.sharedState.database, is
 * inspected alongside the static DeleteOffNewsBroadCast.isRunning flag and the static downloaders
 * collection.
 */
package com.talnenix.latestnews.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.broadcast.DeleteOffNewsBroadCast;
import com.talnenix.latestnews.db.TblCategoryOffline;
import com.talnenix.latestnews.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Offline reading: the categories checked in the offline settings are fetched and stored. */
@RunWith(RobolectricTestRunner.class)
public class GetOfflineNewsServiceTest {

    /**
     * Counts rows of the news table whose subjectId equals the category id given as text; an empty
     * cursor counts as 0, and try-with-resources closes the cursor.
     */
    private static int storedNews(String category) {
        try (Cursor c = HomeActivity.sharedState.database.rawQuery(
                "select count(*) from news where subjectId=?", new String[] {category})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Test
    public void storesTheNewsOfCheckedCategories() throws Exception {
        Backend.server().reset();
        // Reset to false before the service starts, so its value comes from this run only.
        DeleteOffNewsBroadCast.isRunning = false;
        TblCategoryOffline offline = new TblCategoryOffline();
        offline.cid = 1;
        offline.number = 5;
        offline.imgselected = 0;
        offline.isselected = 1;
        offline.Insert();
        ServiceController<GetOfflineNewsService> c = Robolectric.buildService(GetOfflineNewsService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) c.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("progress notification 33", shadowOf(manager).getNotification(GetOfflineNewsService.NOTIFICATION_ID));
        // Polls for up to 15 000 ms, because fetching and storing go on after startCommand
        // returns.
        assertTrue("news stored for offline reading", Backend.await(() -> storedNews("1") > 0, 15_000));
        c.destroy();
    }

    @Test
    public void withoutNetworkNothingIsFetched() throws Exception {
        Backend.server().reset();
        DeleteOffNewsBroadCast.isRunning = false;
        TblCategoryOffline offline = new TblCategoryOffline();
        offline.cid = 1;
        offline.number = 5;
        offline.isselected = 1;
        offline.Insert();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity manager report no connection.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ServiceController<GetOfflineNewsService> c = Robolectric.buildService(GetOfflineNewsService.class).create().startCommand(0, 1);
        Backend.await(() -> false, 1_000);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        org.junit.Assert.assertNull(shadowOf(manager).getNotification(GetOfflineNewsService.NOTIFICATION_ID));
        org.junit.Assert.assertFalse(DeleteOffNewsBroadCast.isRunning);
        // No notification, an unset flag and an empty downloaders collection together show the
        // service returned before starting any fetch.
        assertTrue(GetOfflineNewsService.downloaders.isEmpty());
        c.destroy();
    }
}
