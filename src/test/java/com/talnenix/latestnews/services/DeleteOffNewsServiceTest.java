/*
 * Starts the offline download with one checked category, then presses the first action of its
 * notification. Robolectric records started services without running them, so the test runs
 * DeleteOffNewsService by hand on the intent that press started. That service must then remove the
 * notification and stop GetOfflineNewsService. The static flags on DeleteOffNewsBroadCast are
 * reset first, so their values come only from this run.
 */
package com.talnenix.latestnews.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.broadcast.DeleteOffNewsBroadCast;
import com.talnenix.latestnews.db.TblCategoryOffline;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The offline notification's cancel button: DeleteOffNewsService removes notification 33 and stops the offline download. */
@RunWith(RobolectricTestRunner.class)
public class DeleteOffNewsServiceTest {

    @Test
    public void cancelButtonStopsTheOfflineDownload() throws Exception {
        Backend.server().reset();
        Application app = RuntimeEnvironment.getApplication();
        DeleteOffNewsBroadCast.isRunning = false;
        DeleteOffNewsBroadCast.notificationDeleted = false;
        // One offline row for category 2 with count 5, marked selected, so the download service
        // has something to fetch and posts its notification.
        TblCategoryOffline offline = new TblCategoryOffline();
        offline.cid = 2;
        offline.number = 5;
        offline.imgselected = 0;
        offline.isselected = 1;
        offline.Insert();
        ServiceController<GetOfflineNewsService> offlineService = Robolectric.buildService(GetOfflineNewsService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(GetOfflineNewsService.NOTIFICATION_ID));

        // Sends the first action's PendingIntent; the intent it starts is then taken from the
        // shadow application and checked to target DeleteOffNewsService.
        shadowOf(manager).getNotification(GetOfflineNewsService.NOTIFICATION_ID).actions[0].actionIntent.send();
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals(DeleteOffNewsService.class.getName(), cancel.getComponent().getClassName());
        Robolectric.buildService(DeleteOffNewsService.class, cancel).create().startCommand(0, 1);
        // Waits out 1 500 ms with a condition that never holds, letting the cancel work finish
        // before the notification and the stopped service are checked.
        Backend.await(() -> false, 1_500);
        assertNull("notification 33 removed", shadowOf(manager).getNotification(GetOfflineNewsService.NOTIFICATION_ID));
        assertEquals(GetOfflineNewsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        offlineService.destroy();
    }
}
